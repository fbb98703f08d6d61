/*
 * Copies four views from the inflated layout into AllGroupUserActivity's fields by id with the
 * ButterKnife finder, casting each one to its field type. The four are the header, the member
 * RecyclerView, the SwipeRefreshLayout around it and the CommonRelativeLayout used for error
 * states. unbind sets the same four fields back to null.
 */
package com.meldarex.meijia.module.chat.v;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.CommonRelativeLayout;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class AllGroupUserActivity$$ViewBinder<T extends AllGroupUserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name if any of these ids is missing from the
   * layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topLayout, "field 'mTopLayout'");
    target.mTopLayout = finder.castView(view, R.id.topLayout, "field 'mTopLayout'");
    view = finder.findRequiredView(source, R.id.recycler_all_group_user, "field 'mRecyclerAllGroupUser'");
    target.mRecyclerAllGroupUser = finder.castView(view, R.id.recycler_all_group_user, "field 'mRecyclerAllGroupUser'");
    view = finder.findRequiredView(source, R.id.srl_all_group_user, "field 'mSrlAllGroupUser'");
    target.mSrlAllGroupUser = finder.castView(view, R.id.srl_all_group_user, "field 'mSrlAllGroupUser'");
    view = finder.findRequiredView(source, R.id.rl_common, "field 'mRlCommon'");
    target.mRlCommon = finder.castView(view, R.id.rl_common, "field 'mRlCommon'");
  }

  @Override public void unbind(T target) {
    target.mTopLayout = null;
    target.mRecyclerAllGroupUser = null;
    target.mSrlAllGroupUser = null;
    target.mRlCommon = null;
  }
}
