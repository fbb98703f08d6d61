/*
 * Confirms a contract signing with an SMS code sent to the stored user's mobile number. getCode
 * puts an RSA-encrypted cookie on the shared HTTP client and posts a code request; on status 200
 * it starts a countdown Runnable that keeps the code button disabled for 60 seconds. The submit
 * button becomes clickable only while the code field has text, and toValidate sends the contract
 * id, code and mobile through the presenter. validateResult then opens a dialog that leads to the
 * contract list with a refresh request or to the contract detail page. The countdown state in
 * totaltime and timeRuning is shared between the Runnable and the request callbacks, all on the
 * main thread.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.encrypt.MD5;
import com.meldarex.meijia.R;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.OrderValidateMobileActivityPresenterImpl;
import com.meldarex.meijia.network.Api;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.utils.SmsContent;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.Cipher;

import okhttp3.ResponseBody;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

public class OrderValidateMobileActivity extends BaseActivity implements CustomHeadLayout.CustomClickListener, View.OnClickListener, BaseView.OrderValidateMobileActivityView {


    private BasePresenter.OrderValidateMobileActivityPresenter orderValidateMobileActivityPresenter;

    /**
     * Key of the contract id that actionStart puts in the intent and initData reads back.
     */
    private static final String EXTRA_CONTRACT_ID = "EXTRA_Validate_CONTRACT_ID";
    public static final String KEY_OPENID = "key_openId";
    public static final String KEY_MOBILE = "key_mobile";
    public static final String KEY_TYPE = "key_type";

    private ClearEditText mEtCode;

    private TextView mTvPhone;

    private TextView mBtnCode;

    private View mBtnSubmit;

    /**
     * Seconds left in the countdown; it is reset to 60 when a countdown ends.
     */
    private int totaltime = 60;

    private CountDownTimer mTimer;

    private Handler mHandler;

    private Runnable mRunnable;

    /**
     * Set while the countdown Runnable is scheduled, so a second successful request does not start
     * a parallel countdown.
     */
    private boolean timeRuning; //标记时间足是否在进行中

    private String mContractId;

    private SmsContent mSMScontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initView();
        // The success callback of getCode posts mRunnable, so the Handler and Runnable must exist
        // before the first request goes out.
        prepareTimer();
        // A code is requested as soon as the screen opens, without a tap.
        getCode(mSharedPreferMgr.getUserBeanInfo().getMobile());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_validate_mobile;
    }

    @Override
    protected void initView() {
        CustomHeadLayout  mLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        mLayout.setMidLeftTvTitle("验证手机", false);
        mLayout.setOnClickListener(true, false, false, false, false);//设置返回按钮
        mLayout.setCustomClickListener(this);

        mEtCode = (ClearEditText) findViewById(R.id.et_code);
        mEtCode.addTextChangedListener(filterCodeTextWatcher);

        mBtnCode = (TextView) findViewById(R.id.btn_code);

        mBtnSubmit = findViewById(R.id.btn_validate);
        // The text watcher switches this on once the field has at least one character.
        mBtnSubmit.setClickable(false);//初始不可点击

        mTvPhone = (TextView) findViewById(R.id.tv_number);
        mTvPhone.setText(mSharedPreferMgr.getUserBeanInfo().getMobile());

        mBtnSubmit.setOnClickListener(this);
        mBtnCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mContractId = getIntent().getStringExtra(EXTRA_CONTRACT_ID);
        orderValidateMobileActivityPresenter = new OrderValidateMobileActivityPresenterImpl(this);
    }

    public static void actionStart(Context context, String contractId) {
        Intent intent = new Intent(context, OrderValidateMobileActivity.class);
        intent.putExtra(EXTRA_CONTRACT_ID, contractId);
        context.startActivity(intent);
    }

    @Override
    public void clickCustomHead(int CODE_CLICK) {
        switch (CODE_CLICK) {
            case 0:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            default:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for either button before its action runs.
        BdUtil.hideSoftInput(OrderValidateMobileActivity.this, mEtCode);
        switch (v.getId()) {
            case R.id.btn_code:
                getCode(mSharedPreferMgr.getUserBeanInfo().getMobile());
                break;
            case R.id.btn_validate:
                toValidate();
                break;
        }

    }

    /**
     * 提交验证
     */
    private void toValidate() {
        String code = mEtCode.getText().toString();
        // The progress dialog is shown before the empty check, so the empty branch has to dismiss
        // it itself.
        ProgressDialogUtil.show(this);

        if (StringUtils.isEmpty(code)) {
            ProgressDialogUtil.dismiss();
            ShowToast("验证码不能为空");
        } else {
            // Common request fields plus the contract id, the trimmed code and the stored mobile
            // number.
            HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
            params.put("contract_id", mContractId);
            params.put("smsvcode", mEtCode.getText().toString().trim());
            params.put("mobile", mSharedPreferMgr.getUserBeanInfo().getMobile());
            orderValidateMobileActivityPresenter.validateInfor(params);
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(String phone) {

        BdUtil.hideSoftInput(OrderValidateMobileActivity.this, mEtCode);
        ProgressDialogUtil.show(OrderValidateMobileActivity.this);

        RequestParams params = Tool.getInstance().getCommonRequestParams();
        // One millisecond timestamp feeds both the mobile form field and the cookie, so both carry
        // the same value of MD5.a(time + "NotRepeated") for this request.
        Date mDate = new Date();
        long time = mDate.getTime();
        params.put("mobile", MD5.a(time + "NotRepeated"));
        params.put("smscode_version", 1);
        String url = "/captcha/1475cc80649b1aa1";
        // This client serves only as a cookie store; the store is then set on the shared
        // Constants.httpClient, so the post below sends the cookie.
        DefaultHttpClient client = new DefaultHttpClient();
        CookieStore cookieStore = client.getCookieStore();
        // The cookie value is the phone, a dash and the token above, passed through encrypt; it is
        // null if encryption failed.
        BasicClientCookie newCookie = new BasicClientCookie("v", encrypt(phone + "-" + MD5.a(time + "NotRepeated")));
        newCookie.setVersion(0);
        // Root path with the API domain, so the cookie goes with any request path on that host.
        newCookie.setDomain(Api.BASE_MJBANG_URL_DOMAIN);
        newCookie.setPath("/");
        cookieStore.addCookie(newCookie);
        Constants.httpClient.setCookieStore(cookieStore);

        Constants.httpClient.post(Api.BASE_MJBANG_URL + url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject jsonObject = JSONObject.parseObject(new String(responseBody));
                Integer status = jsonObject.getInteger("status");

                // Only 200 and 403 are handled; for any other status the callback just closes the
                // progress dialog below.
                switch (status) {
                    case 200:
                        mBtnCode.setTextColor(getResources().getColor(R.color.color6c));
                        if (!timeRuning) {
                            // The first tick runs after 10 ms and disables the button again, so
                            // the setEnabled(true) below is only momentary.
                            mHandler.postDelayed(mRunnable, 10);
                        }
                        mBtnCode.setEnabled(true);
                        BdDialogUtil.dismiss();
                        ShowToast("请注意查收验证码！");
                        break;
                    case 403:
                    	// A 403 leaves the button usable at once and shows the server's message.
                    	mBtnCode.setEnabled(true);
                        mBtnCode.setText("重新获取");
                        mBtnCode.setTextColor(getResources().getColor(R.color.order_validate_btn_getcd));
                        String msg = jsonObject.getString("message");
                        ShowToast(msg);
                        break;
                }
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ProgressDialogUtil.dismiss();
                if (responseBody != null) {
                    Tool.getInstance().printfHttpsLogToFile(new String(responseBody));
                }
                mBtnCode.setEnabled(true);
                mBtnCode.setText("重新获取");
                mBtnCode.setTextColor(getResources().getColor(R.color.order_validate_btn_getcd));
                // If a countdown is running, its next tick lowers this to -1 and takes the reset
                // branch, which ends the countdown and re-enables the button.
                totaltime = 0;
                ShowToast("获取验证码失败，请重新尝试");
            }
        });

    }

    /**
     * Encodes the text as UTF-8, encrypts it with the embedded RSA public key and Base64-encodes
     * the result. Flag 0 is Base64.DEFAULT, which breaks lines every 76 characters, so the regex
     * strips all whitespace to give one line for the cookie. If the bytes or the key cannot be
     * produced, the method returns null.
     */
    private String encrypt(String data) {
        byte[] dataByte = null;
        PublicKey mPCd = null;
        try {
            dataByte = data.getBytes("UTF-8");
            String publicKey =
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDR1O54CDMpRLBZ8DK9rJeBfDbz\r" +
                            "4c3AYuBmbDOVGCmkKfSkMha/SqrNT7wu6tyFQWx+zh5kxK8c5PjK5BBfhaS++u0b\r" +
                            "tNERFQzIv8T/OoPrk2995mJEvTL+hm+Uez/RY5QyYGLDNt451gWQWoEQC5vT1C1i\r" +
                            "yZY8IdBIOQHHk9z/2QIDAQAB\r";
            mPCd = loadPublicKey(publicKey);
        } catch (Exception e) {}

        String encodeStr = null;

        if (dataByte != null && mPCd != null) {
        	encodeStr = new String(Base64.encode(encryptData(dataByte, mPCd),0)).replaceAll("\\s*", "");
        }

        return encodeStr;
    }

    /**
     * Decodes the Base64 text into X.509 SubjectPublicKeyInfo bytes and builds an RSA key from
     * them; any failure yields null.
     */
    private PublicKey loadPublicKey(String publicKeyStr) {

        byte[] buffer = Base64.decode(publicKeyStr, 0);
        RSAPublicKey publicKey = null;
        KeyFactory keyFactory = null;
        try {
            keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (Exception e) {}
        return null;
    }

    /**
     * 用公钥对字符串进行加密
     *
     * @param data 原文
     */
    private byte[] encryptData(byte[] data, PublicKey publicKey) {
        // PKCS#1 v1.5 padding with a single doFinal, so the input must fit one block: the key's
        // modulus length in bytes minus 11. Returns null on any failure.
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {}
        return null;
    }

    /**
     * 验证接口
     * 状态码 200="签署成功";       // HTTP_OK
     */
    @Override
    public void validateResult(ResponseBody responseBody) {
        ProgressDialogUtil.dismiss();
        try {
            // The body string can be read only once, so it is kept in msgStr and parsed from
            // there.
            String msgStr = responseBody.string();
            JSONObject jsonObject = JSONObject.parseObject(msgStr);
            Integer status = jsonObject.getInteger("status");
            String msg = jsonObject.getString("message");
            final JSONObject dataJsonObj = jsonObject.getJSONObject("data");
            if (status == 200) {
                BdDialogUtil.showCommonDialog(this,
                        "签署成功",
                        null,
                        "返回",
                        "查看合同",
                        null,
                        null,
                        false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BdDialogUtil.dismiss();
                                // The refresh flag makes a running list instance reload in
                                // onNewIntent; this screen is not finished on this path.
                                OrderListActivity.actionStart(OrderValidateMobileActivity.this, true);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BdDialogUtil.dismiss();
                                // Opens the signed contract from the download_url in the response
                                // data and closes this screen.
                                WebContractDetailActivity.actionStart(OrderValidateMobileActivity.this, dataJsonObj.getString("download_url"));
                                OrderValidateMobileActivity.this.finish();
                            }
                        });
            } else {
                // Any status other than 200 shows the server's message and leaves the screen open
                // for another try.
                ShowToast(msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tick lowers totaltime, shows it on the button, disables the button and schedules the
     * next tick one second later. When the count reaches zero, the tick restores 60, clears
     * timeRuning, re-enables the button and removes the tick it has just scheduled. From 60 the
     * ticks show 59 down to 0, about 60 seconds in all.
     */
    private void prepareTimer() {
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                timeRuning = true;
                totaltime -= 1;
                mBtnCode.setText("重新获取(" + totaltime + ")");
                mBtnCode.setEnabled(false);
                mHandler.postDelayed(this, 1000);
                if (totaltime <= 0) {
                    totaltime = 60;
                    timeRuning = false;
                    mBtnCode.setText("重新获取");
                    mBtnCode.setTextColor(getResources().getColor(R.color.order_validate_btn_getcd));
                    mBtnCode.setEnabled(true);
                    mHandler.removeCallbacks(this);
                }
            }
        };
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ProgressDialogUtil.dismiss();
        ShowToast("服务请求失败");
    }

    /**
     * Submit is clickable, and styled as active, only while the field holds at least one
     * character; clearing the field turns it off again.
     */
    private TextWatcher filterCodeTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            if (text.length() > 0) {
                mBtnSubmit.setBackgroundResource(R.drawable.selector_btn_purple_order);
                mBtnSubmit.setClickable(true);
            } else {
            	mBtnSubmit.setBackgroundResource(R.drawable.shape_btn_validate_uninput_gray);
            	mBtnSubmit.setClickable(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks are removed so the Runnable does not touch the button after the
        // activity is destroyed.
        if (null != mHandler && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        BdUtil.hideSoftInput(this, mEtCode);
        if(null != mTimer){
            mTimer.cancel();
        }
    }
}
