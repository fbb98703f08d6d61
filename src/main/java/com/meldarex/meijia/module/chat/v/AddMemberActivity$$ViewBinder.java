/*
 * Copies six views from the inflated layout into AddMemberActivity's fields, looking each one up
 * by id with the ButterKnife finder and casting it to the field's declared type. bind fills the
 * fields in a fixed order and unbind sets the same six back to null, so both methods must change
 * together when a field is added or removed.
 */
package com.meldarex.meijia.module.chat.v;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class AddMemberActivity$$ViewBinder<T extends AddMemberActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails rather than returning null when an id is absent, and the quoted field
   * name is the text ButterKnife puts in that error, so every id here must exist in the activity's
   * layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.txt_tip, "field 'mTxtTip'");
    target.mTxtTip = finder.castView(view, R.id.txt_tip, "field 'mTxtTip'");
    view = finder.findRequiredView(source, R.id.recycler_add_friend, "field 'mRecyclerAddFriend'");
    target.mRecyclerAddFriend = finder.castView(view, R.id.recycler_add_friend, "field 'mRecyclerAddFriend'");
    view = finder.findRequiredView(source, R.id.btn_add_member, "field 'mBtnAddMember'");
    target.mBtnAddMember = finder.castView(view, R.id.btn_add_member, "field 'mBtnAddMember'");
    view = finder.findRequiredView(source, R.id.activity_add_member, "field 'mActivityAddMember'");
    target.mActivityAddMember = finder.castView(view, R.id.activity_add_member, "field 'mActivityAddMember'");
    view = finder.findRequiredView(source, R.id.ext_member_name, "field 'mExtMemberName'");
    target.mExtMemberName = finder.castView(view, R.id.ext_member_name, "field 'mExtMemberName'");
  }

  /**
   * Clearing the references lets the activity let go of its views once unbound; the fields cannot
   * be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTxtTip = null;
    target.mRecyclerAddFriend = null;
    target.mBtnAddMember = null;
    target.mActivityAddMember = null;
    target.mExtMemberName = null;
  }
}
