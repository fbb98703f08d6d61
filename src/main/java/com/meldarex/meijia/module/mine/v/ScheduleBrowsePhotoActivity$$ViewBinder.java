/*
 * Binds the six view fields of ScheduleBrowsePhotoActivity to the views with their layout ids and
 * clears them again. bind looks up each view in the source and casts it to its field's type.
 * unbind nulls the same fields.
 */
package com.meldarex.meijia.module.mine.v;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.PhotoLoadingView;

public class ScheduleBrowsePhotoActivity$$ViewBinder<T extends com.meldarex.meijia.module.mine.v.ScheduleBrowsePhotoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails with the quoted field description if the id
   * is absent from the source, and castView checks the view against the field type. Because of
   * this, a layout without one of these ids fails here, not later at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.indicator, "field 'mTvPhotoNum'");
    target.mTvPhotoNum = (TextView) finder.castView(view, R.id.indicator, "field 'mTvPhotoNum'");
    view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'mRlReturn'");
    target.mRlReturn = (RelativeLayout) finder.castView(view, R.id.btnBack, "field 'mRlReturn'");
    view = (View) finder.findRequiredView(source, R.id.rl_titlebar, "field 'mRlTitle'");
    target.mRlTitle = (RelativeLayout) finder.castView(view, R.id.rl_titlebar, "field 'mRlTitle'");
    view = (View) finder.findRequiredView(source, R.id.ll_bottomOrder, "field 'mLlBootmOrder'");
    target.mLlBootmOrder = (LinearLayout) finder.castView(view, R.id.ll_bottomOrder, "field 'mLlBootmOrder'");
    view = (View) finder.findRequiredView(source, R.id.vp_browsephoto, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.vp_browsephoto, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.view_loading, "field 'progress'");
    target.progress = (PhotoLoadingView) finder.castView(view, R.id.view_loading, "field 'progress'");
  }

  /**
   * Clears exactly the six fields that bind set, so the activity stops holding the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvPhotoNum = null;
    target.mRlReturn = null;
    target.mRlTitle = null;
    target.mLlBootmOrder = null;
    target.mViewPager = null;
    target.progress = null;
  }
}
