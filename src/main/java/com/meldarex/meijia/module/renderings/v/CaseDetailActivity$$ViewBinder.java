/*
 * Connects the view fields of a CaseDetailActivity to views in its layout by resource id, and
 * later detaches them. bind looks up eight ids in the source through the Butter Knife finder,
 * casts each view to its field's declared type and stores it on the target; unbind sets the same
 * eight fields back to null. bind must run before the activity uses these fields.
 */
package com.meldarex.meijia.module.renderings.v;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.MJBWebView;

// Generated code from Butter Knife. Do not modify!
public class CaseDetailActivity$$ViewBinder<T extends com.meldarex.meijia.module.renderings.v.CaseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so if the id is missing from the source, Butter Knife throws an
    // error naming the field in the quoted description, and a layout change that drops an id fails
    // here at binding.
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'");
    target.mPbLoading = finder.castView(view, R.id.pb_loading, "field 'mPbLoading'");
    view = finder.findRequiredView(source, R.id.web_case_detail, "field 'mWebCaseDetail'");
    target.mWebCaseDetail = finder.castView(view, R.id.web_case_detail, "field 'mWebCaseDetail'");
    view = finder.findRequiredView(source, R.id.indicator_caseDetail, "field 'indicator_caseDetail'");
    target.indicator_caseDetail = finder.castView(view, R.id.indicator_caseDetail, "field 'indicator_caseDetail'");
    view = finder.findRequiredView(source, R.id.btnBack_caseDetail, "field 'btnBack_caseDetail'");
    target.btnBack_caseDetail = finder.castView(view, R.id.btnBack_caseDetail, "field 'btnBack_caseDetail'");
    view = finder.findRequiredView(source, R.id.btnShare_caseDetail, "field 'btnShare_caseDetail'");
    target.btnShare_caseDetail = finder.castView(view, R.id.btnShare_caseDetail, "field 'btnShare_caseDetail'");
    view = finder.findRequiredView(source, R.id.ll_topview, "field 'mLlTopview'");
    target.mLlTopview = finder.castView(view, R.id.ll_topview, "field 'mLlTopview'");
    view = finder.findRequiredView(source, R.id.ll_consultationAction, "field 'll_consultationAction'");
    target.ll_consultationAction = finder.castView(view, R.id.ll_consultationAction, "field 'll_consultationAction'");
    view = finder.findRequiredView(source, R.id.tv_appointmentAction, "field 'tv_appointmentAction'");
    target.tv_appointmentAction = finder.castView(view, R.id.tv_appointmentAction, "field 'tv_appointmentAction'");
  }

  /**
   * Clearing every field bound above drops the target's references to these views once unbinding
   * is done.
   */
  @Override public void unbind(T target) {
    target.mPbLoading = null;
    target.mWebCaseDetail = null;
    target.indicator_caseDetail = null;
    target.btnBack_caseDetail = null;
    target.btnShare_caseDetail = null;
    target.mLlTopview = null;
    target.ll_consultationAction = null;
    target.tv_appointmentAction = null;
  }
}
