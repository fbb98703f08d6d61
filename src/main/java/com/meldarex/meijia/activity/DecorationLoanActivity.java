/*
 * Loan calculator screen: two radio groups set the principal and repayment period, and every
 * change reruns calculateRepayment, which updates the monthly and total repayment texts. initViews
 * runs one calculation with the starting field values. The booking button either submits an
 * appointment directly with the logged-in user's mobile or opens FreeAppointmentActivity with the
 * loan type and source page, and the consult area opens ChatActivity.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 装修贷款页面
 */
public class DecorationLoanActivity extends BaseActivity implements
        View.OnClickListener , CustomHeadLayout.HeadLayoutListener {
    private TextView monthRepayText, totalRepayText;
    private double totalRepay;
    private double monthlyRepay;
    /**
     * Starting values for the first calculation in initViews, before any radio change.
     */
    double principal = 100000;
    int periodMonths = 12;
    /** 计算还款方式的 */
    private int periodIndex = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_loan);
        
        initViews();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(mActivity, "decorationLoanPageBrowse");
    }

    private void initViews() {
        CustomHeadLayout top = (CustomHeadLayout) findViewById(R.id.topLayout);
        top.setTitle("0元装修", false);
        top.setButtonVisibility(true, false, false, false, false);
        top.setHeadLayoutListener(this);
        
        RadioGroup principalGroup = (RadioGroup) findViewById(R.id.rg_principal);
        RadioGroup periodGroup = (RadioGroup) findViewById(R.id.rg_period);
        findViewById(R.id.btn_bottomOrder).setOnClickListener(this);
        findViewById(R.id.ll_consultation).setOnClickListener(this);
        monthRepayText = (TextView) findViewById(R.id.tv_month_repay);
        totalRepayText = (TextView) findViewById(R.id.tv_total_repay);
        
        principalGroup
                .setOnCheckedChangeListener(new PrincipalCheckListener(this));
        periodGroup.setOnCheckedChangeListener(new PeriodCheckListener(this));
        
        calculateRepayment();
    }
    
    /**
     * Total = principal + principal/300 × periodIndex × months. Example: 100000 over 12 months
     * adds 333.33×1×12 = 4000, total 104000, monthly 8666.67; over 24 months adds 333.33×2×24 =
     * 16000, total 116000, monthly 4833.33.
     */
    final void calculateRepayment() {
        switch (periodMonths) {
            case 12:
                periodIndex = 1;
                break;
            case 24:
                periodIndex = 2;
                break;
        }
        /** 总还款 */
        totalRepay = principal + (principal / 300) * periodIndex * periodMonths;
        /** 月度还款 */
        monthlyRepay = totalRepay / periodMonths;
        
        // Locale.US keeps the decimal separator a dot so Double.parseDouble can read the text
        // back; the round trip rounds to at most two decimals, and the double's own toString is
        // shown, so 104000 appears as 104000.0.
        NumberFormat nf = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
        double totalFormat = Double.parseDouble(nf.format(totalRepay));
        double monthlyFormat = Double.parseDouble(nf.format(monthlyRepay));
        monthRepayText.setText(monthlyFormat + "");
        totalRepayText.setText(totalFormat + "");
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottomOrder:
                mHttpApi.sendStatistics("Web_RenovationLoans_Free_Appointment");
                MobclickAgent.onEvent(mActivity, "decorationLoanFreeApponitment");
                
                // Logged-in users book directly with their stored mobile, passing null address and
                // area; others go to the appointment form to enter a phone number.
                if (mSp.isLogin()) {
                    DialogUtils.showLoading(mActivity);
                    mHttpApi.submitAppointment("RenovationLoans", mSp.getUser().getMobile(), null, null, "web_renovation_loans", "装修贷款页面预约");
                
                } else {
                    Intent intent = new Intent(DecorationLoanActivity.this, FreeAppointmentActivity.class);
                    /** 未登陆的时候的跳转页面会携带sourcePage表示从哪里来且需要填写电话号码 */
                    intent.putExtra(FreeAppointmentActivity.KEY_TYPE, "RenovationLoans");
                    intent.putExtra(FreeAppointmentActivity.KEY_SOURCE_PAGE, "web_renovation_loans");
                    intent.putExtra(FreeAppointmentActivity.KEY_SOURCE_PAGE_NAME, "装修贷款页面预约");
                    startActivity(intent);
                }
                break;
            case R.id.ll_consultation:
                MobclickAgent.onEvent(this, "decorationLoanBottomOnlineConsult");
                // Opens chat with a fixed target user id and a label naming this page as the
                // source.
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", "support_agent");
                intent.putExtra("chat_activity", "来源0元装修页面");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onHeadBackClick(int position) {
        switch (position) {
            case 0:
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * 选择贷款金额后重新计算还款额
     */
    static class PrincipalCheckListener implements RadioGroup.OnCheckedChangeListener {
        private final DecorationLoanActivity activity;

        PrincipalCheckListener(DecorationLoanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An unknown id leaves principal unchanged but still recalculates.
            switch (checkedId) {
                case R.id.rg_principal_1:
                    activity.principal = 100000;
                    break;
                case R.id.rg_principal_2:
                    activity.principal = 200000;
                    break;
                case R.id.rg_principal_3:
                    activity.principal = 300000;
                    break;
                default:
                    break;
            }
            activity.calculateRepayment();
        }
    }

    /**
     * 选择还款期数(12 或 24 个月)后重新计算还款额
     */
    static class PeriodCheckListener implements RadioGroup.OnCheckedChangeListener {
        private final DecorationLoanActivity activity;

        PeriodCheckListener(DecorationLoanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An unknown id leaves the period unchanged but still recalculates.
            switch (checkedId) {
                case R.id.rg_period_1:
                    activity.periodMonths = 12;
                    break;
                case R.id.rg_period_2:
                    activity.periodMonths = 24;
                    break;
                default:
                    break;
            }
            activity.calculateRepayment();
        }
    }
}
