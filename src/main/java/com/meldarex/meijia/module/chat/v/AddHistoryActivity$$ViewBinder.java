/*
 * Connects AddHistoryActivity's six view fields to their layout views for ButterKnife and clears
 * them again on unbind. bind looks up each id in source, casts the view to the field's declared
 * type and stores it on the target, so field names and types here must match the @Bind fields in
 * the activity.
 */
package com.meldarex.meijia.module.chat.v;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.CommonRelativeLayout;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class AddHistoryActivity$$ViewBinder<T extends AddHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field text is
    // what its error message names; castView likewise fails on a type mismatch.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CustomHeadLayout) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.txt_tip, "field 'mTxtTip'");
    target.mTxtTip = (TextView) finder.castView(view, R.id.txt_tip, "field 'mTxtTip'");
    view = (View) finder.findRequiredView(source, R.id.recycler_add_friend_history, "field 'mRecyclerAddFriendHistory'");
    target.mRecyclerAddFriendHistory = (RecyclerView) finder.castView(view, R.id.recycler_add_friend_history, "field 'mRecyclerAddFriendHistory'");
    view = (View) finder.findRequiredView(source, R.id.activity_add_history, "field 'mActivityAddHistory'");
    target.mActivityAddHistory = (LinearLayout) finder.castView(view, R.id.activity_add_history, "field 'mActivityAddHistory'");
    view = (View) finder.findRequiredView(source, R.id.ll_common, "field 'llCommon'");
    target.llCommon = (CommonRelativeLayout) finder.castView(view, R.id.ll_common, "field 'llCommon'");
    view = (View) finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = (LinearLayout) finder.castView(view, R.id.ll_content, "field 'mLlContent'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTxtTip = null;
    target.mRecyclerAddFriendHistory = null;
    target.mActivityAddHistory = null;
    target.llCommon = null;
    target.mLlContent = null;
  }
}
