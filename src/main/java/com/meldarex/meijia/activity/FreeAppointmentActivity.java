/*
 * Appointment form: the caller passes the appointment type, source page and, optionally, address
 * and area as intent extras, and the user supplies a phone number. Pressing next logs a statistics
 * label for the type, validates the number and network, and sends the appointment through
 * mHttpApi. For two package types with a stored session flagged for refresh, it also re-fetches
 * the user profile, which AppointmentResponseHandler saves before clearing the flag.
 * AppointmentTextWatcher enables the next button only while the field has text.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.UserBean;

public class FreeAppointmentActivity extends BaseActivity implements View.OnClickListener , CustomHeadLayout.HeadLayoutListener {
    public static final String WHERE_FROM = "whereFrom";
    
    public static final String KEY_TYPE = "type";
    
    /** 预约的来源页面描述 */
    public static final String KEY_SOURCE_PAGE = "source_page";
    public static final String KEY_SOURCE_PAGE_NAME = "source_page_name";
    
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_AREA = "mianji";

    String appointmentType;
    
    Button nextButton;
    private ClearEditText phoneEdit;
    private String phone;
    private String address;
    private String area;
    /** 预约描述 */
    private String sourcePage;
    private String sourcePageName;
    /** 为false时才提交 */
    boolean canSubmit = false;
    
    private TextWatcher textWatcher = new AppointmentTextWatcher(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_appointment);
        
        // Any missing extra stays null and is passed on unchanged; DecorationLoanActivity, for
        // example, sends type and source but no address or area.
        Intent intent = getIntent();
        appointmentType = intent.getStringExtra(KEY_TYPE);
        address = intent.getStringExtra(KEY_ADDRESS);
        area = intent.getStringExtra(KEY_AREA);
        sourcePage = intent.getStringExtra(KEY_SOURCE_PAGE);
        sourcePageName = intent.getStringExtra(KEY_SOURCE_PAGE_NAME);
        
        initViews();
    }
    
    private void initViews() {
        CustomHeadLayout top = (CustomHeadLayout) findViewById(R.id.topLayout);
        top.setTitle("预约", false);
        top.setButtonVisibility(true, false, false, false, false);
        top.setHeadLayoutListener(this);
        
        phoneEdit = (ClearEditText) findViewById(R.id.et_phone);
        
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(textWatcher);
    }
    
    @Override
    public void onHeadBackClick(int position) {
        switch (position) {
            case 0:
                finish();
                break;
        }
    }
    
    @Override
    public void onClick(View v) {
        // Read on every click before the switch, so submitAppointment sees the current field text.
        phone = phoneEdit.getText().toString();
        
        switch (v.getId()) {
            case R.id.btn_next:
                if (!canSubmit) {
                    MobclickAgent.onEvent(this, "freeReserve");
                    submitAppointment();
                }
                break;
        }
    }
    
    private void submitAppointment() {
        // Only these four types map to a named statistics label; a null or other type sends the
        // initial value.
        String umengLabel = "";
        if (appointmentType != null) {
            if (appointmentType.equals("777Package")) {
                umengLabel = "777Package_Free_Appointment";
            } else if (appointmentType.equals("SecondHandHouse")) {
                umengLabel = "SecondHandHouse_Free_Appointment";
            } else if (appointmentType.equals("SoftLoadingDesign")) {
                umengLabel = "SoftLoadingDesign_Free_Appointment";
            } else if (appointmentType.equals("RenovationLoans")) {
                umengLabel = "RenovationLoans_Free_Appointment";
            }
        }
        mHttpApi.sendStatistics(umengLabel);
        // Loading is shown before validation, so each failing branch must dismiss it itself.
        DialogUtils.showLoading(this);
        
        if(!RequestParamsFactory.getInstance().isPhoneNumber(phone)) {
            BdToastUtil.show("请输入正确的手机号码");
            DialogUtils.dismissLoading();
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            BdToastUtil.show("请检查网络");
            DialogUtils.dismissLoading();
        } else {
            /** appointmentType可能为null，需先判断 */
            if (appointmentType != null) {
                // The listener is set before refreshUserInfo so the reply reaches
                // AppointmentResponseHandler; the appointment below is sent right after, without
                // waiting for the refresh to finish.
                if(mSp.needsRefresh()) {
                    if(appointmentType.equals("777Package") || appointmentType.equals("SoftLoadingDesign")) {
                        mHttpApi.setResponseListener(new AppointmentResponseHandler(this));
                        mHttpApi.refreshUserInfo();
                    }
                }
            }
            
            /** 提交预约请求 */
            mHttpApi.submitAppointment(appointmentType, phone, address, area, sourcePage, sourcePageName);
        }
    }

    /** 输入手机号后“下一步”可用 */

    static class AppointmentTextWatcher implements TextWatcher {
        private final FreeAppointmentActivity activity;

        AppointmentTextWatcher(FreeAppointmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            activity.nextButton.setEnabled(s.length() > 0);
        }
    }

    /**
     * 预约前重新获取的用户信息：保存到本地并清除“需要刷新”标记
     */
    static class AppointmentResponseHandler extends TextHttpResponseHandler {
        private final FreeAppointmentActivity activity;

        AppointmentResponseHandler(FreeAppointmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            JSONObject json = JSON.parseObject(responseString);
            // Needs a parsable body, status 200 and a data object; otherwise nothing is saved and
            // the refresh flag stays set, as it also does on failure.
            if (json != null && json.getIntValue("status") == 200 && json.getJSONObject("data") != null) {
                SharedPreferMgr.getInstance().setUserBeanInfo(
                        json.getObject("data", UserBean.class));
                activity.mSp.setRefreshFlag(false);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }
    }
}
