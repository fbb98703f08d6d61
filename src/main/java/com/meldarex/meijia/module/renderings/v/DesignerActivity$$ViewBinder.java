/*
 * Binds six views from a DesignerActivity layout to the activity's fields: the header layout, the
 * web view, the loading progress bar, the bottom bar and the consultation and appointment
 * controls. bind looks up each view by resource id and casts it to its field's type, so the fields
 * are only usable after bind has run. unbind sets the same six fields back to null, so the
 * activity stops holding those views.
 */
package com.meldarex.meijia.module.renderings.v;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.MJBWebView;

/**
 * Generic over DesignerActivity subclasses, so one binder serves the activity and any class
 * extending it.
 */
public class DesignerActivity$$ViewBinder<T extends DesignerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView treats a missing id as an error, and the quoted field description is
        // used in that error; castView then reports a type mismatch the same way.
        view = (View) finder.findRequiredView(source, R.id.topLayout, "field 'mTopLayout'");
        target.mTopLayout = (CustomHeadLayout) finder.castView(view, R.id.topLayout, "field 'mTopLayout'");
        view = (View) finder.findRequiredView(source, R.id.wv_designer, "field 'mWvDesigner'");
        target.mWvDesigner = (MJBWebView) finder.castView(view, R.id.wv_designer, "field 'mWvDesigner'");
        view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoading'");
        target.mPbLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'mPbLoading'");
        view = (View) finder.findRequiredView(source, R.id.ly_design_bottom, "field 'mLyDesignBottom'");
        target.mLyDesignBottom = (LinearLayout) finder.castView(view, R.id.ly_design_bottom, "field 'mLyDesignBottom'");
        view = (View) finder.findRequiredView(source, R.id.ll_consultationAction, "field 'll_consultationAction'");
        target.ll_consultationAction = (LinearLayout) finder.castView(view, R.id.ll_consultationAction, "field 'll_consultationAction'");
        view = (View) finder.findRequiredView(source, R.id.tv_appointmentAction, "field 'tv_appointmentAction'");
        target.tv_appointmentAction = (TextView) finder.castView(view, R.id.tv_appointmentAction, "field 'tv_appointmentAction'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind, so the two methods must be kept in step when a
        // view is added or removed.
        target.mTopLayout = null;
        target.mWvDesigner = null;
        target.mPbLoading = null;
        target.mLyDesignBottom = null;
        target.ll_consultationAction = null;
        target.tv_appointmentAction = null;
    }
}
