/*
 * Shows a static gift ticket rules screen whose only behaviour is in its title bar. initView puts
 * the rules title into the title text and routes clicks on the back icon to clicks, which closes
 * the screen. initView uses both bound fields, so it must run after they are set.
 */
package com.meldarex.meijia.module.mine.v;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.RxBindingUtils;

public class GiftTicketRulesActivity extends BaseActivity implements RxBindingUtils.RxBindingView {
    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain both ids the title fields are bound to.
        return R.layout.activity_gift_ticket_rules;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        RxBindingUtils.clicks(iv_base_title_back, this);
        tv_base_title_name.setText(R.string.activity_gift_ticket_rules);
    }

    @Override
    public void clicks(View v) {
        switch (v.getId()) {
            // Only the back icon is handled; any other id falls through the switch and does
            // nothing.
            case R.id.iv_base_title_back:
                finish();
                // Runs right after finish so the closing transition slides instead of using the
                // default animation.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }
}
