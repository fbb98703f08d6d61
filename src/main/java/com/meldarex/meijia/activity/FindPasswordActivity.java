/*
 * First step of password recovery: the user enters a mobile number, prefilled from the device's
 * line number when available, and the next button checks it locally and then asks the server
 * whether it is registered. RegisteredCheckHandler either shows a not-registered toast or opens
 * ResetPasswordActivity for a result. When that returns, onActivityResult closes this screen as
 * well. PhoneTextWatcher keeps the next button enabled only while the field has text.
 */
package com.meldarex.meijia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

/**
 * 找回密码页面
 */
public class FindPasswordActivity extends BaseActivity implements
        View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
    public static final int REQUEST_CODE_FINISH = 1;
    
    Button nextButton;
    private ClearEditText phoneEdit;
    
    private String phoneNumber;
    
    private TextWatcher phoneWatcher = new PhoneTextWatcher(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getLine1Number may yield null or an empty string, which initViews checks before
        // prefilling.
        phoneNumber = tm.getLine1Number();
        
        initViews();
    }
    
    private void initViews() {
        CustomHeadLayout top = (CustomHeadLayout) findViewById(R.id.topLayout);
        top.setTitle("找回密码", false);
        top.setButtonVisibility(true, false, false, false, false);
        top.setHeadLayoutListener(this);
        
        phoneEdit = (ClearEditText) findViewById(R.id.et_phone);
        
        if (phoneNumber != null && !phoneNumber.equals("")) {
            // The watcher is attached after this setText, so prefilling does not run
            // afterTextChanged and the button keeps its layout-defined enabled state.
            phoneEdit.setText(phoneNumber);
        }
        
        nextButton = (Button) findViewById(R.id.btn_to_next);
        phoneEdit.addTextChangedListener(phoneWatcher);
        nextButton.setOnClickListener(this);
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
        switch (v.getId()) {
            case R.id.btn_to_next:
                // The keyboard is hidden after submitPhone returns, whether validation failed or a
                // request was sent.
                submitPhone();
                
                /** 关闭软键盘 */
                NetworkUtils.hideKeyboard(mActivity, v);
                break;
        }
    }
    
    private void submitPhone() {
        String phone = phoneEdit.getText().toString();
        
        // Checks run in order: empty input, then phone format; only a passing number shows the
        // loading dialog and posts the request.
        if (StringUtils.isEmpty(phone)) {
            BdToastUtil.show("请输入手机号码");
        } else if (!RequestParamsFactory.getInstance().isPhoneNumber(phone)) {
            BdToastUtil.show("请输入正确的手机号码");
        } else {
            DialogUtils.showLoading(this);
            
            RequestParams params = RequestParamsFactory.getInstance().createParams();
            params.put("mobile", phone);
            
            // The handler keeps the validated number so the success path can pass it to
            // ResetPasswordActivity.
            ApiClient.client.post(ApiConfig.HOST + "/api/user/auth-registered",
                    params, new RegisteredCheckHandler(this, phone));
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Finishes on this request code whatever the resultCode, so leaving the reset page by
            // any means also closes this page.
            case REQUEST_CODE_FINISH:
                finish();
                break;
        }
    }

    /** 输入手机号后“下一步”可用 */

    static class PhoneTextWatcher implements TextWatcher {
        private final FindPasswordActivity activity;

        PhoneTextWatcher(FindPasswordActivity activity) {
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
            // Enabled means at least one character, not a valid number; submitPhone still
            // validates.
            activity.nextButton.setEnabled(s.length() > 0);
        }
    }


    /**
     * 手机号是否已注册：已注册时进入重置密码页，未注册时提示
     */
    static class RegisteredCheckHandler extends JsonHttpResponseHandler {
        private final FindPasswordActivity activity;
        private final String phone;

        RegisteredCheckHandler(FindPasswordActivity activity, String phone) {
            this.activity = activity;
            this.phone = phone;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Dismissed first on every path, including both failures, since submitPhone showed it
            // before posting.
            DialogUtils.dismissLoading();
            // mobile 为 0 表示该号码还没有注册
            if (response.optInt("mobile") == 0) {
                BdToastUtil.show("该手机号码尚未注册");
            } else {
                Intent intent = new Intent(activity, ResetPasswordActivity.class);
                intent.putExtra(ResetPasswordActivity.KEY_MOBILE, phone);
                activity.startActivityForResult(intent, REQUEST_CODE_FINISH);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            DialogUtils.dismissLoading();
            BdToastUtil.show("网络异常");
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtils.dismissLoading();
            BdToastUtil.show("网络异常");
        }
    }
}
