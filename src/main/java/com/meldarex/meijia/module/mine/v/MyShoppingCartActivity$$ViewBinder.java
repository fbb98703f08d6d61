/*
 * Binds the five views that MyShoppingCartActivity uses (its progress bar, web view, title bar,
 * title text and close icon) by looking each id up in the given source and casting the view into
 * the matching field of the target, and clears those fields again on unbind. The quoted
 * description in each call names the field in the error raised when a view is missing or has the
 * wrong type.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.DWWebView;

public class MyShoppingCartActivity$$ViewBinder<T extends MyShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'mPbLoad'");
        target.mPbLoad = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'mPbLoad'");
        view = finder.findRequiredView(source, R.id.wv_order, "field 'mWvOrder'");
        target.mWvOrder = (DWWebView) finder.castView(view, R.id.wv_order, "field 'mWvOrder'");
        view = finder.findRequiredView(source, R.id.base_title, "field 'base_title'");
        target.base_title = (RelativeLayout) finder.castView(view, R.id.base_title, "field 'base_title'");
        view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
        target.tv_base_title_name = (TextView) finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
        view = finder.findRequiredView(source, R.id.iv_base_title_close, "field 'iv_base_title_close'");
        target.iv_base_title_close = (ImageView) finder.castView(view, R.id.iv_base_title_close, "field 'iv_base_title_close'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's references to the views once it no longer
        // needs them.
        target.mPbLoad = null;
        target.mWvOrder = null;
        target.base_title = null;
        target.tv_base_title_name = null;
        target.iv_base_title_close = null;
    }
}
