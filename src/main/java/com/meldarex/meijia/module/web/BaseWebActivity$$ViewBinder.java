/*
 * Fills the view fields of a BaseWebActivity from a layout and clears them again. bind looks up
 * each of the thirteen views by resource id in source, casts it to the field's declared type and
 * stores it on target. unbind sets the same thirteen fields back to null. Both methods must cover
 * the same field list, or a field will be left bound or never bound.
 */
package com.meldarex.meijia.module.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class BaseWebActivity$$ViewBinder<T extends BaseWebActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so ButterKnife throws if an id is absent from the layout. The
     * quoted field name is only text for that error message. A view found under the right id but
     * of the wrong class fails at castView rather than later at first use.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivBtn_back, "field 'ivBtnBack'");
        target.ivBtnBack = finder.castView(view, R.id.ivBtn_back, "field 'ivBtnBack'");
        view = finder.findRequiredView(source, R.id.tv_titlebar_text, "field 'tvTitlebarText'");
        target.tvTitlebarText = finder.castView(view, R.id.tv_titlebar_text, "field 'tvTitlebarText'");
        view = finder.findRequiredView(source, R.id.btn_weixin, "field 'btnWeixin'");
        target.btnWeixin = finder.castView(view, R.id.btn_weixin, "field 'btnWeixin'");
        view = finder.findRequiredView(source, R.id.btn_cirle, "field 'btnCirle'");
        target.btnCirle = finder.castView(view, R.id.btn_cirle, "field 'btnCirle'");
        view = finder.findRequiredView(source, R.id.btnShare_caseDetail, "field 'btnShareCaseDetail'");
        target.btnShareCaseDetail = finder.castView(view, R.id.btnShare_caseDetail, "field 'btnShareCaseDetail'");
        view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
        target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
        view = finder.findRequiredView(source, R.id.txt_consultationAction, "field 'txtConsultationAction'");
        target.txtConsultationAction = finder.castView(view, R.id.txt_consultationAction, "field 'txtConsultationAction'");
        view = finder.findRequiredView(source, R.id.tv_appointmentAction, "field 'tvAppointmentAction'");
        target.tvAppointmentAction = finder.castView(view, R.id.tv_appointmentAction, "field 'tvAppointmentAction'");
        view = finder.findRequiredView(source, R.id.ll_float, "field 'llFloat'");
        target.llFloat = finder.castView(view, R.id.ll_float, "field 'llFloat'");
        view = finder.findRequiredView(source, R.id.wv_web_content, "field 'wvWebContent'");
        target.wvWebContent = finder.castView(view, R.id.wv_web_content, "field 'wvWebContent'");
        view = finder.findRequiredView(source, R.id.layout_person_order, "field 'layoutPersonOrder'");
        target.layoutPersonOrder = finder.castView(view, R.id.layout_person_order, "field 'layoutPersonOrder'");
        view = finder.findRequiredView(source, R.id.txt_see_detail, "field 'txtSeeDetail'");
        target.txtSeeDetail = finder.castView(view, R.id.txt_see_detail, "field 'txtSeeDetail'");
    }

    /**
     * Clears every field that bind set, so the activity stops holding its views. After this any
     * access to those fields sees null, so callers must not touch them past unbind.
     */
    @Override
    public void unbind(T target) {
        target.ivBtnBack = null;
        target.tvTitlebarText = null;
        target.btnWeixin = null;
        target.btnCirle = null;
        target.btnShareCaseDetail = null;
        target.topBar = null;
        target.pbLoading = null;
        target.txtConsultationAction = null;
        target.tvAppointmentAction = null;
        target.llFloat = null;
        target.wvWebContent = null;
        target.layoutPersonOrder = null;
        target.txtSeeDetail = null;
    }
}
