/*
 * Fills the four view fields of PartnerMessageActivity from the inflated layout and clears them
 * again: bind looks up each view by id and casts it to the field's type, and unbind nulls the same
 * four fields.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class PartnerMessageActivity$$ViewBinder<T extends PartnerMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with an error naming the quoted field when the id is
    // absent, so a layout missing any of these ids stops binding.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tv_ignore_unread_msg, "field 'mBtnIgnoreUnReadMsg'");
    target.mBtnIgnoreUnReadMsg = finder.castView(view, R.id.tv_ignore_unread_msg, "field 'mBtnIgnoreUnReadMsg'");
    view = finder.findRequiredView(source, R.id.listView_message, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView_message, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_no_message_tip, "field 'tv_no_message_tip'");
    target.tv_no_message_tip = finder.castView(view, R.id.tv_no_message_tip, "field 'tv_no_message_tip'");
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mBtnIgnoreUnReadMsg = null;
    target.mListView = null;
    target.tv_no_message_tip = null;
  }
}
