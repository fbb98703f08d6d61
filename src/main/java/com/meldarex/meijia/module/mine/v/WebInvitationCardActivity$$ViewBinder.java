/*
 * Binds the invitation-card screen's views to its fields and clears them again. bind looks up each
 * required view by resource id in the source and casts it to the field's widget type. unbind nulls
 * the same four fields, so the target holds no view references after teardown.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class WebInvitationCardActivity$$ViewBinder<T extends WebInvitationCardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, final Object source) {
        // Each field takes two steps. findRequiredView fails with the quoted field description if
        // the id is missing from the source, and castView fails the same way if the view is not of
        // the field's widget type.
        View mWebViewView = (View) finder.findRequiredView(source, R.id.wv_invitationcard, "field 'mWebView'");
        target.mWebView = (WebView) finder.castView(mWebViewView, R.id.wv_invitationcard, "field 'mWebView'");

        View mPbLoadView = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoad'");
        target.mPbLoad = (ProgressBar) finder.castView(mPbLoadView, R.id.pb_loading, "field 'mPbLoad'");
        View mImgReturnView = (View) finder.findRequiredView(source, R.id.invitationcard_leftImg, "field 'mImgReturn'");
        target.mImgReturn = (ImageView) finder.castView(mImgReturnView, R.id.invitationcard_leftImg, "field 'mImgReturn'");
        View mTvTitleView = (View) finder.findRequiredView(source, R.id.indicator, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(mTvTitleView, R.id.indicator, "field 'mTvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.mWebView = null;
        target.mPbLoad = null;
        target.mImgReturn = null;
        target.mTvTitle = null;
    }
}
