/*
 * Binds six view fields of a MJB_SplashAdWebActivity to views looked up by resource id, and later
 * clears them. bind asks the ButterKnife finder for each required view, which fails with the
 * quoted field description if the id is absent, then casts the view to the field's type. unbind
 * nulls the same fields. bind must run before any of these fields are read.
 */
package com.meldarex.meijia.module.splash.v;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class MJB_SplashAdWebActivity$$ViewBinder<T extends MJB_SplashAdWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup, and each result is stored in its field
        // before the next lookup replaces it.
        View view;
        // The description names the field, so a missing btnBack view is reported against mRlBack
        // rather than the id alone.
        view = finder.findRequiredView(source, R.id.btnBack, "field 'mRlBack'");
        target.mRlBack = finder.castView(view, R.id.btnBack, "field 'mRlBack'");
        view = finder.findRequiredView(source, R.id.img_shareWeiXin, "field 'mRlShareWeiXin'");
        target.mRlShareWeiXin = finder.castView(view, R.id.img_shareWeiXin, "field 'mRlShareWeiXin'");
        view = finder.findRequiredView(source, R.id.img_shareFriend, "field 'mRlShareFriend'");
        target.mRlShareFriend = finder.castView(view, R.id.img_shareFriend, "field 'mRlShareFriend'");
        view = finder.findRequiredView(source, R.id.ll_sharecase, "field 'mLlShareCase'");
        target.mLlShareCase = finder.castView(view, R.id.ll_sharecase, "field 'mLlShareCase'");
        view = finder.findRequiredView(source, R.id.wv_banner, "field 'mWvBanner'");
        target.mWvBanner = finder.castView(view, R.id.wv_banner, "field 'mWvBanner'");
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.pb_loading, "field 'mProgressBar'");
    }

    @Override
    public void unbind(T target) {
        // These are the same six fields bind filled, so after this call none of them still holds a
        // view from the old layout.
        target.mRlBack = null;
        target.mRlShareWeiXin = null;
        target.mRlShareFriend = null;
        target.mLlShareCase = null;
        target.mWvBanner = null;
        target.mProgressBar = null;
    }
}
