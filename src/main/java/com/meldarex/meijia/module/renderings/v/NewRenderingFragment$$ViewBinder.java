/*
 * Fills NewRenderingFragment's three @Bind fields with views found in source, and sets them back
 * to null on unbind.
 */
package com.meldarex.meijia.module.renderings.v;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class NewRenderingFragment$$ViewBinder<T extends com.meldarex.meijia.module.renderings.v.NewRenderingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or a view of the wrong type makes ButterKnife throw with the quoted field
        // description in its message.
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
        target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
        view = finder.findRequiredView(source, R.id.ll_error, "field 'mLlError'");
        target.mLlError = finder.castView(view, R.id.ll_error, "field 'mLlError'");
        view = finder.findRequiredView(source, R.id.buttonError, "field 'btnError'");
        target.btnError = finder.castView(view, R.id.buttonError, "field 'btnError'");
    }

    @Override
    public void unbind(T target) {
        // The fragment's onDestroyView calls this, after which these fields stay null until the
        // next bind.
        target.mLlEmpty = null;
        target.mLlError = null;
        target.btnError = null;
    }
}
