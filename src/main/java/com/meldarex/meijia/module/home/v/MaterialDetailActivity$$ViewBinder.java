/*
 * Fills the six view fields of a MaterialDetailActivity from a view hierarchy and clears them
 * again. bind looks up each ID through the ButterKnife finder and casts the result to the field's
 * declared type, and unbind sets the same six fields back to null. bind has to run before the
 * activity touches any of these fields.
 */
package com.meldarex.meijia.module.home.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.MyTextView;

public class MaterialDetailActivity$$ViewBinder<T extends MaterialDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. findRequiredView fails, with the quoted
        // field description in its message, when an ID is absent from source, so a layout missing
        // any of these IDs stops binding.
        View view;
        view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
        target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
        view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
        target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
        view = finder.findRequiredView(source, R.id.iv_goodDetailImg, "field 'iv_goodDetailImg'");
        target.iv_goodDetailImg = finder.castView(view, R.id.iv_goodDetailImg, "field 'iv_goodDetailImg'");
        view = finder.findRequiredView(source, R.id.tv_goodDetailcontent, "field 'tv_goodDetailcontent'");
        target.tv_goodDetailcontent = finder.castView(view, R.id.tv_goodDetailcontent, "field 'tv_goodDetailcontent'");
        view = finder.findRequiredView(source, R.id.ll_materiialBuy, "field 'll_materiialBuy'");
        target.ll_materiialBuy = finder.castView(view, R.id.ll_materiialBuy, "field 'll_materiialBuy'");
        view = finder.findRequiredView(source, R.id.tv_materiialBuy, "field 'tv_materiialBuy'");
        target.tv_materiialBuy = finder.castView(view, R.id.tv_materiialBuy, "field 'tv_materiialBuy'");
    }

    @Override
    public void unbind(T target) {
        // Nulling drops the activity's references to the views, so any use of these fields after
        // unbind throws a NullPointerException.
        target.iv_base_title_back = null;
        target.tv_base_title_name = null;
        target.iv_goodDetailImg = null;
        target.tv_goodDetailcontent = null;
        target.ll_materiialBuy = null;
        target.tv_materiialBuy = null;
    }
}
