/*
 * Connects GiftTicketRulesActivity to its two title-bar views. bind looks up the back icon and the
 * title text by id in source and stores them in the target's fields. unbind sets both fields back
 * to null so the activity stops referring to those views.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class GiftTicketRulesActivity$$ViewBinder<T extends com.meldarex.meijia.module.mine.v.GiftTicketRulesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the view tree, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
  }

  @Override
  public void unbind(T target) {
    target.iv_base_title_back = null;
    target.tv_base_title_name = null;
  }
}
