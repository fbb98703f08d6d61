/*
 * Binds the five view fields of NewCollectionActivity to views in its layout and releases them;
 * bind looks up each id and casts it to the field's type, and unbind nulls the same five fields so
 * the activity no longer holds the views.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

public class NewCollectionActivity$$ViewBinder<T extends NewCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Field names differ from ids here (base_listView goes to list_collectionDesign); the quoted
    // text only labels the field in the failure raised when a required id is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.base_listView, "field 'list_collectionDesign'");
    target.list_collectionDesign = finder.castView(view, R.id.base_listView, "field 'list_collectionDesign'");
    view = finder.findRequiredView(source, R.id.base_bgaListView, "field 'base_bgaListView'");
    target.base_bgaListView = finder.castView(view, R.id.base_bgaListView, "field 'base_bgaListView'");
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    view = finder.findRequiredView(source, R.id.tv_newCollection, "field 'tv_newCollection'");
    target.tv_newCollection = finder.castView(view, R.id.tv_newCollection, "field 'tv_newCollection'");
  }

  @Override public void unbind(T target) {
    target.list_collectionDesign = null;
    target.base_bgaListView = null;
    target.iv_base_title_back = null;
    target.tv_base_title_name = null;
    target.tv_newCollection = null;
  }
}
