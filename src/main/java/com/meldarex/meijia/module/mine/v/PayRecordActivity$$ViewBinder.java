/*
 * Binds PayRecordActivity's title back icon, title text, list view and BGARefreshLayout from the
 * shared list layout by id, and clears those same fields in unbind.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

public class PayRecordActivity$$ViewBinder<T extends PayRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order; a missing id or a view of the wrong type fails with the quoted
    // field name in the message, before later fields are set.
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    view = finder.findRequiredView(source, R.id.activity_base_listView, "field 'activity_base_listView'");
    target.activity_base_listView = finder.castView(view, R.id.activity_base_listView, "field 'activity_base_listView'");
    view = finder.findRequiredView(source, R.id.activity_base_bgaListView, "field 'activity_base_bgaListView'");
    target.activity_base_bgaListView = finder.castView(view, R.id.activity_base_bgaListView, "field 'activity_base_bgaListView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views, so they must not be touched
    // after unbind.
    target.iv_base_title_back = null;
    target.tv_base_title_name = null;
    target.activity_base_listView = null;
    target.activity_base_bgaListView = null;
  }
}
