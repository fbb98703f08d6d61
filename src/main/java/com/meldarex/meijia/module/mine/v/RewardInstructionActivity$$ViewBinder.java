/*
 * Looks up the six views RewardInstructionActivity needs by resource id and assigns them to its
 * fields in bind, then sets the same six fields back to null in unbind. Every lookup is required,
 * so a layout that lacks any of these ids makes bind fail instead of leaving a field null, and the
 * quoted field name is what such a failure reports. bind must have run before the activity uses
 * these fields, and after unbind they are null again.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.NoScrollListView;

public class RewardInstructionActivity$$ViewBinder<T extends RewardInstructionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup, and castView converts each found view to the type
        // of the field it is assigned to, such as NoScrollListView or ImageButton.
        View view;
        view = finder.findRequiredView(source, R.id.listView_rewardInstruction, "field 'listView_rewardInstruction'");
        target.listView_rewardInstruction = finder.castView(view, R.id.listView_rewardInstruction, "field 'listView_rewardInstruction'");

        view = finder.findRequiredView(source, R.id.img_btn_resolved, "field 'mBtnResolved'");
        target.mBtnResolved = finder.castView(view, R.id.img_btn_resolved, "field 'mBtnResolved'");

        view = finder.findRequiredView(source, R.id.img_btn_unresolved, "field 'mBtnUnresolved'");
        target.mBtnUnresolved = finder.castView(view, R.id.img_btn_unresolved, "field 'mBtnUnresolved'");

        view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
        target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");

        view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
        target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");

        view = finder.findRequiredView(source, R.id.ll_rewardInstructionBottom, "field 'll_rewardInstructionBottom'");
        target.ll_rewardInstructionBottom = finder.castView(view, R.id.ll_rewardInstructionBottom, "field 'll_rewardInstructionBottom'");

    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped here; nothing set on the views themselves, such as
        // click handling or the list adapter, is changed.
        target.listView_rewardInstruction = null;
        target.mBtnResolved = null;
        target.mBtnUnresolved = null;
        target.iv_base_title_back = null;
        target.tv_base_title_name = null;
        target.ll_rewardInstructionBottom = null;
    }
}
