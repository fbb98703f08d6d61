/*
 * Binds the two title-bar views of an AboutActivity, the title text and the back image, to its
 * fields through a ButterKnife finder, and unbind clears them again.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout lacking either id makes bind fail instead of
   * leaving a null field; the quoted field name is used in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
  }

  /**
   * Nulling both fields drops the target's view references, so bind must run again before they are
   * used.
   */
  @Override public void unbind(T target) {
    target.tv_base_title_name = null;
    target.iv_base_title_back = null;
  }
}
