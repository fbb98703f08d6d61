/*
 * Binds the fourteen views of the web screen layout into the matching fields of a BaseWebFragment,
 * and clears them again. bind() runs one lookup-then-cast pair per field, in field declaration
 * order, against the source the ButterKnife finder is given (BaseWebFragment passes its inflated
 * root view). unbind() sets the same fields to null so the fragment stops holding its views. The
 * class sits in the fragment's package because the fields it writes have no access modifier,
 * except wvWebContent, which is protected.
 */
package com.meldarex.meijia.module.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class BaseWebFragment$$ViewBinder<T extends BaseWebFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, naming the field in its
    // message, so every id here must exist in the inflated layout; one missing id stops binding of
    // this field and of all later ones.
    view = finder.findRequiredView(source, R.id.ivBtn_back, "field 'ivBtnBack'");
    // castView converts the view to the field's declared type, here ImageButton; a layout element
    // of another type fails at this cast rather than later when the field is used.
    target.ivBtnBack = finder.castView(view, R.id.ivBtn_back, "field 'ivBtnBack'");
    view = finder.findRequiredView(source, R.id.tv_titlebar_text, "field 'tvTitlebarText'");
    target.tvTitlebarText = finder.castView(view, R.id.tv_titlebar_text, "field 'tvTitlebarText'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.wv_web_content, "field 'wvWebContent'");
    target.wvWebContent = finder.castView(view, R.id.wv_web_content, "field 'wvWebContent'");
    view = finder.findRequiredView(source, R.id.layout_person_order, "field 'layoutPersonOrder'");
    target.layoutPersonOrder = finder.castView(view, R.id.layout_person_order, "field 'layoutPersonOrder'");
    view = finder.findRequiredView(source, R.id.btn_cirle, "field 'btnCirle'");
    target.btnCirle = finder.castView(view, R.id.btn_cirle, "field 'btnCirle'");
    view = finder.findRequiredView(source, R.id.btnShare_caseDetail, "field 'btnShareCaseDetail'");
    target.btnShareCaseDetail = finder.castView(view, R.id.btnShare_caseDetail, "field 'btnShareCaseDetail'");
    view = finder.findRequiredView(source, R.id.btn_weixin, "field 'btnWeixin'");
    target.btnWeixin = finder.castView(view, R.id.btn_weixin, "field 'btnWeixin'");
    view = finder.findRequiredView(source, R.id.iv_appointmentImg, "field 'ivAppointmentImg'");
    target.ivAppointmentImg = finder.castView(view, R.id.iv_appointmentImg, "field 'ivAppointmentImg'");
    view = finder.findRequiredView(source, R.id.ll_consultationAction, "field 'llConsultationAction'");
    target.llConsultationAction = finder.castView(view, R.id.ll_consultationAction, "field 'llConsultationAction'");
    view = finder.findRequiredView(source, R.id.tv_appointmentAction, "field 'tvAppointmentAction'");
    target.tvAppointmentAction = finder.castView(view, R.id.tv_appointmentAction, "field 'tvAppointmentAction'");
    view = finder.findRequiredView(source, R.id.ll_bottomAppointment, "field 'llBottomAppointment'");
    target.llBottomAppointment = finder.castView(view, R.id.ll_bottomAppointment, "field 'llBottomAppointment'");
    view = finder.findRequiredView(source, R.id.ll_float, "field 'llFloat'");
    target.llFloat = finder.castView(view, R.id.ll_float, "field 'llFloat'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field lets the views be collected once the target is unbound; the target
    // must not use these fields afterwards.
    target.ivBtnBack = null;
    target.tvTitlebarText = null;
    target.topBar = null;
    target.pbLoading = null;
    target.wvWebContent = null;
    target.layoutPersonOrder = null;
    target.btnCirle = null;
    target.btnShareCaseDetail = null;
    target.btnWeixin = null;
    target.ivAppointmentImg = null;
    target.llConsultationAction = null;
    target.tvAppointmentAction = null;
    target.llBottomAppointment = null;
    target.llFloat = null;
  }
}
