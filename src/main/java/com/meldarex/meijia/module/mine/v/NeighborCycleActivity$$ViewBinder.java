/*
 * Fills the view fields of NeighborCycleActivity from its inflated layout and clears them again;
 * bind runs the lookups and unbind nulls the same three fields, so the two methods must cover the
 * same set.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.XListView;

public class NeighborCycleActivity$$ViewBinder<T extends NeighborCycleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is absent, so a layout without
    // listView, iv_neighbor_back or tv_neighbor_name stops binding here instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.iv_neighbor_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_neighbor_back, "field 'iv_base_title_back'");
    view = finder.findRequiredView(source, R.id.tv_neighbor_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = finder.castView(view, R.id.tv_neighbor_name, "field 'tv_base_title_name'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.iv_base_title_back = null;
    target.tv_base_title_name = null;
  }
}
