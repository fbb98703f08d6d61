/*
 * Presents two loan entry rows and a back button on one screen, routing each tap through a single
 * onClick switch. The first row opens DecorationLoanActivity, the second opens WebCommonActivity
 * with a fixed title and page address and its share flag off, and back closes the screen.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meldarex.meijia.R;

/**
 * 贷款界面
 */
public class LoanActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        initListeners();
    }

    private void initListeners() {
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.ll_loan).setOnClickListener(this);
        findViewById(R.id.ll_jingdong).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front and only given a target class in the two navigation
        // branches; the back branch leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.ll_loan:
                com.umeng.analytics.b.b(mActivity, "LoanActivity_CCB_Loan");
                intent.setClass(mActivity, DecorationLoanActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_jingdong:
                com.umeng.analytics.b.b(mActivity, "LoanActivity_JDious");
                intent.setClass(mActivity, WebCommonActivity.class);
                intent.putExtra(WebCommonActivity.EXTRA_TITLE, "装修白条-示例品牌");                    //京东金融-白条
                intent.putExtra(WebCommonActivity.EXTRA_URL, "http://m.jr.jd.com/whitenotechannel/mjbang.html");
                // Passing false here matches the default that WebCommonActivity reads when the
                // extra is absent.
                intent.putExtra(WebCommonActivity.EXTRA_SHOW_SHARE, false);
                startActivity(intent);
                break;
        }
    }
}
