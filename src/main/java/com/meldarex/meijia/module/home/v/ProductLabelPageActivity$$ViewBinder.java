/*
 * Connects ProductLabelPageActivity to its layout: bind looks up eight views in source by resource
 * id and stores each in the matching field of the target, and unbind sets the same eight fields
 * back to null. The string passed with each lookup names the field and is used only to describe
 * the failure when the view is absent or has the wrong type. bind must run before the activity
 * touches these fields, and they should not be read after unbind.
 */
package com.meldarex.meijia.module.home.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.HackyViewPager;

/**
 * Generic over the activity and its subclasses; the target's fields are assigned directly, so they
 * must not be private.
 */
public class ProductLabelPageActivity$$ViewBinder<T extends com.meldarex.meijia.module.home.v.ProductLabelPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from source, so
    // every field set here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.iv_plp_title_back, "field 'iv_plp_title_back'");
    target.iv_plp_title_back = finder.castView(view, R.id.iv_plp_title_back, "field 'iv_plp_title_back'");
    view = finder.findRequiredView(source, R.id.tv_plp_title_name, "field 'tv_plp_title_name'");
    target.tv_plp_title_name = finder.castView(view, R.id.tv_plp_title_name, "field 'tv_plp_title_name'");
    view = finder.findRequiredView(source, R.id.productlabelpage, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.productlabelpage, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.tv_applyplp, "field 'tv_applyplp'");
    target.tv_applyplp = finder.castView(view, R.id.tv_applyplp, "field 'tv_applyplp'");
    view = finder.findRequiredView(source, R.id.plp_more, "field 'plp_more'");
    target.plp_more = finder.castView(view, R.id.plp_more, "field 'plp_more'");
    view = finder.findRequiredView(source, R.id.rl_plp_top, "field 'rl_plp_top'");
    target.rl_plp_top = finder.castView(view, R.id.rl_plp_top, "field 'rl_plp_top'");
    view = finder.findRequiredView(source, R.id.rl_plp_bottom, "field 'rl_plp_bottom'");
    target.rl_plp_bottom = finder.castView(view, R.id.rl_plp_bottom, "field 'rl_plp_bottom'");
    view = finder.findRequiredView(source, R.id.ll_pdView, "field 'll_pdView'");
    target.ll_pdView = finder.castView(view, R.id.ll_pdView, "field 'll_pdView'");
  }

  @Override
  @SuppressWarnings("unchecked")
  public void unbind(T target) {
    // Dropping the references lets the views be collected; the activity reaches this through
    // ButterKnife.unbind in onDestroy.
    target.iv_plp_title_back = null;
    target.tv_plp_title_name = null;
    target.mPager = null;
    target.tv_applyplp = null;
    target.plp_more = null;
    target.rl_plp_top = null;
    target.rl_plp_bottom = null;
    target.ll_pdView = null;
  }
}
