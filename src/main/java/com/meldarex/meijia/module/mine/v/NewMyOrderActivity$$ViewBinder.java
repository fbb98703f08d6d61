/*
 * Connects the views of NewMyOrderActivity's layout to its fields and releases them again. bind
 * looks up each id in the given source, casts the view to the field's declared type and stores it
 * on the target; unbind sets the same eight fields back to null so the activity keeps no view
 * references after it runs.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.PinnedHeaderExpandableListView;

/**
 * 我的工地详情
 */
public class NewMyOrderActivity$$ViewBinder<T extends NewMyOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if an id is absent from the source; the quoted field name goes
        // into that error message, and castView uses it the same way when the view has the wrong
        // type.
        View view;
        view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
        target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
        view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
        target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");


        view = finder.findRequiredView(source, R.id.expandablelist, "field 'mList'");
        target.mList = finder.castView(view, R.id.expandablelist, "field 'mList'");
        view = finder.findRequiredView(source, R.id.btn_free_appoint, "field 'mRlEvaluation'");
        target.mRlEvaluation = finder.castView(view, R.id.btn_free_appoint, "field 'mRlEvaluation'");
        view = finder.findRequiredView(source, R.id.btn_bottomOrder, "field 'mBtnEvaluation'");
        target.mBtnEvaluation = finder.castView(view, R.id.btn_bottomOrder, "field 'mBtnEvaluation'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
        target.mTvEmpty = finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
        view = finder.findRequiredView(source, R.id.view_noOrder, "field 'mNoOrderView'");
        // mNoOrderView is declared as a plain View, so the found view is stored directly without a
        // cast.
        target.mNoOrderView = view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTv_price'");
        target.mTv_price = finder.castView(view, R.id.tv_price, "field 'mTv_price'");
    }

    @Override
    public void unbind(T target) {
        // These are exactly the fields assigned in bind; keep both lists in step when a binding is
        // added or removed.
        target.tv_base_title_name = null;
        target.iv_base_title_back = null;
        target.mList = null;
        target.mRlEvaluation = null;
        target.mBtnEvaluation = null;
        target.mTvEmpty = null;
        target.mNoOrderView = null;
        target.mTv_price = null;
    }

}
