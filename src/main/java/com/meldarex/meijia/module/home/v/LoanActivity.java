/*
 * Screen with a back button and two loan rows; each row logs an analytics event and then opens
 * another screen. onCreate runs initData, which is empty, and then initView. initView makes this
 * activity the click listener for all three views, so every tap goes through onClick's switch on
 * the view id.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;

/**
 * 装修贷款
 */
public class LoanActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loan;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.ll_loan).setOnClickListener(this);
        findViewById(R.id.ll_jingdong).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Ids that initView did not register fall to default and do nothing.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                // Called right after finish so this slide pair replaces the default closing
                // transition.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.ll_loan:
                // The event is recorded before the new screen starts.
                MobclickAgent.onEvent(mMJBActivity, "LoanActivity_CCB_Loan");
                intent.setClass(mMJBActivity, DecorationLoanActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_jingdong:
                MobclickAgent.onEvent(mMJBActivity, "LoanActivity_JDious");
                intent.setClass(mMJBActivity, WebCommonActivity.class);
                // Intent extras are looked up by exact key string, so renaming a key here requires
                // the same change wherever it is read.
                intent.putExtra("gettitle", "装修白条-家装助手");
                intent.putExtra("getUrl", "http://m.jr.jd.com/whitenotechannel/mjbang.html");
                intent.putExtra("TAG", "loan");
                intent.putExtra("isshare", true);
                intent.putExtra("showShare", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
