/*
 * Connects GroupMemberActivity to the nine views it uses. These are the ordinary members section
 * (header row, expand indicator, count text, list), the personnel section (header row, indicator,
 * count text, grid) and the do-not-disturb toggle. bind looks up each view by id in source, casts
 * it to the field's type and stores it in the target. unbind sets the same nine fields back to
 * null. The back button is not among them; the activity looks that one up itself.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class GroupMemberActivity$$ViewBinder<T extends com.meldarex.meijia.module.mine.v.GroupMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required. A missing id makes findRequiredView fail, and the quoted text
    // names the field in that error; a view of the wrong type fails in castView.
    view = finder.findRequiredView(source, R.id.rl_ordinary, "field 'mRlOrdinary'");
    target.mRlOrdinary = (RelativeLayout) finder.castView(view, R.id.rl_ordinary, "field 'mRlOrdinary'");
    view = finder.findRequiredView(source, R.id.iv_ordinary_header_indicator, "field 'mIvOrdinaryHeaderIndicator'");
    target.mIvOrdinaryHeaderIndicator = (ImageView) finder.castView(view, R.id.iv_ordinary_header_indicator, "field 'mIvOrdinaryHeaderIndicator'");
    view = finder.findRequiredView(source, R.id.tv_ordinary_member_count, "field 'mTvOrdinaryMemberCount'");
    target.mTvOrdinaryMemberCount = (TextView) finder.castView(view, R.id.tv_ordinary_member_count, "field 'mTvOrdinaryMemberCount'");
    view = finder.findRequiredView(source, R.id.listView_ordinary, "field 'mListViewOrdinary'");
    target.mListViewOrdinary = (ListView) finder.castView(view, R.id.listView_ordinary, "field 'mListViewOrdinary'");
    // The personnel header row, whose clicks the activity uses to show or hide the grid.
    view = finder.findRequiredView(source, R.id.rl_personnel, "field 'mRlPersonnel'");
    target.mRlPersonnel = (RelativeLayout) finder.castView(view, R.id.rl_personnel, "field 'mRlPersonnel'");
    view = finder.findRequiredView(source, R.id.iv_personnel_header_indicator, "field 'mIvPersonnelHeaderIndicator'");
    target.mIvPersonnelHeaderIndicator = (ImageView) finder.castView(view, R.id.iv_personnel_header_indicator, "field 'mIvPersonnelHeaderIndicator'");
    view = finder.findRequiredView(source, R.id.tv_personnel_member_count, "field 'mTvPersonnelMemberCount'");
    target.mTvPersonnelMemberCount = (TextView) finder.castView(view, R.id.tv_personnel_member_count, "field 'mTvPersonnelMemberCount'");
    view = finder.findRequiredView(source, R.id.gridView_personnel, "field 'mgridViewPersonnel'");
    target.mgridViewPersonnel = (GridView) finder.castView(view, R.id.gridView_personnel, "field 'mgridViewPersonnel'");
    // The toggle's checked state stands for "notify" on the group's messages.
    view = finder.findRequiredView(source, R.id.tgleBtn_msg_notification, "field 'mTglBtnMsgNotification'");
    target.mTglBtnMsgNotification = (ToggleButton) finder.castView(view, R.id.tgleBtn_msg_notification, "field 'mTglBtnMsgNotification'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind set, so the activity keeps no view after unbinding.
    target.mRlOrdinary = null;
    target.mIvOrdinaryHeaderIndicator = null;
    target.mTvOrdinaryMemberCount = null;
    target.mListViewOrdinary = null;
    target.mRlPersonnel = null;
    target.mIvPersonnelHeaderIndicator = null;
    target.mTvPersonnelMemberCount = null;
    target.mgridViewPersonnel = null;
    target.mTglBtnMsgNotification = null;
  }
}
