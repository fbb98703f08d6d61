/*
 * Looks up the five views the user-info screen needs inside the given source and stores each one
 * in the matching field of the target activity, then clears those fields again on unbind. Each
 * lookup uses findRequiredView, so a missing id fails at bind time with the field name in the
 * message. castView then converts the found view to the type the field declares.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'mImg_head'");
    target.mImg_head = finder.castView(view, R.id.img_head, "field 'mImg_head'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTv_nickname'");
    target.mTv_nickname = finder.castView(view, R.id.tv_nickname, "field 'mTv_nickname'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mTv_account'");
    target.mTv_account = finder.castView(view, R.id.tv_account, "field 'mTv_account'");
  }

  /**
   * Nulls every bound field so the activity stops holding its views after teardown. bind must run
   * again before any of these fields is used.
   */
  @Override
  public void unbind(T target) {
    target.iv_base_title_back = null;
    target.tv_base_title_name = null;
    target.mImg_head = null;
    target.mTv_nickname = null;
    target.mTv_account = null;
  }
}
