/*
 * Binds seven views of RewardsActivity by id into its fields: the commit button, the edit text,
 * mTvRmb1 to mTvRmb3, mTvBalance and mLlMoney. unbind sets the same seven fields back to null.
 * Every lookup is required, so a layout without one of these ids makes bind fail, and the quoted
 * field name is what that failure reports.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class RewardsActivity$$ViewBinder<T extends RewardsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit'");
        target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");

        view = finder.findRequiredView(source, R.id.edt_text, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.edt_text, "field 'mEditText'");

        view = finder.findRequiredView(source, R.id.tv_rmb1, "field 'mTvRmb1'");
        target.mTvRmb1 = finder.castView(view, R.id.tv_rmb1, "field 'mTvRmb1'");

        view = finder.findRequiredView(source, R.id.tv_rmb2, "field 'mTvRmb2'");
        target.mTvRmb2 = finder.castView(view, R.id.tv_rmb2, "field 'mTvRmb2'");


        view = finder.findRequiredView(source, R.id.tv_rmb3, "field 'mTvRmb3'");
        target.mTvRmb3 = finder.castView(view, R.id.tv_rmb3, "field 'mTvRmb3'");

        // Here the field name and the id differ: mTvBalance is filled from tv_money_rest, so a
        // rename on either side has to keep the two paired.
        view = finder.findRequiredView(source, R.id.tv_money_rest, "field 'mTvBalance'");
        target.mTvBalance = finder.castView(view, R.id.tv_money_rest, "field 'mTvBalance'");

        view = finder.findRequiredView(source, R.id.ll_money, "field 'mLlMoney'");
        target.mLlMoney = finder.castView(view, R.id.ll_money, "field 'mLlMoney'");
    }

    @Override
    public void unbind(T target) {
        target.mBtnCommit = null;
        target.mEditText = null;
        target.mTvRmb1 = null;
        target.mTvRmb2 = null;
        target.mTvRmb3 = null;
        target.mTvBalance = null;
        target.mLlMoney = null;
    }
}
