/*
 * Connects the eight annotated view fields of RenovationOrderActivity to their layout views and
 * clears them again. bind looks up each id through the finder and casts the view to the field's
 * type. A required view that is missing makes the lookup fail, not leave the field null. unbind
 * nulls the same eight fields, so bind has to run before the activity reads any of them.
 */
package com.meldarex.meijia.module.mine.v;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.NoScrollViewPager;

public class RenovationOrderActivity$$ViewBinder<T extends RenovationOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is cast and stored before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    view = finder.findRequiredView(source, R.id.tv_base_left, "field 'tv_base_left'");
    target.tv_base_left = finder.castView(view, R.id.tv_base_left, "field 'tv_base_left'");
    view = finder.findRequiredView(source, R.id.tab_renovationOrder, "field 'tab_renovationOrder'");
    target.tab_renovationOrder = finder.castView(view, R.id.tab_renovationOrder, "field 'tab_renovationOrder'");
    view = finder.findRequiredView(source, R.id.pager_renovationOrder, "field 'pager_renovationOrder'");
    target.pager_renovationOrder = finder.castView(view, R.id.pager_renovationOrder, "field 'pager_renovationOrder'");
    view = finder.findRequiredView(source, R.id.iv_firstDot, "field 'iv_firstDot'");
    target.iv_firstDot = finder.castView(view, R.id.iv_firstDot, "field 'iv_firstDot'");
    view = finder.findRequiredView(source, R.id.iv_changeDot, "field 'iv_changeDot'");
    target.iv_changeDot = finder.castView(view, R.id.iv_changeDot, "field 'iv_changeDot'");
    view = finder.findRequiredView(source, R.id.iv_endDot, "field 'iv_endDot'");
    target.iv_endDot = finder.castView(view, R.id.iv_endDot, "field 'iv_endDot'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order they were bound, so the activity no longer keeps
    // its views after unbind.
    target.iv_base_title_back = null;
    target.tv_base_title_name = null;
    target.tv_base_left = null;
    target.tab_renovationOrder = null;
    target.pager_renovationOrder = null;
    target.iv_firstDot = null;
    target.iv_changeDot = null;
    target.iv_endDot = null;
  }
}
