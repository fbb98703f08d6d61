/*
 * Runs a phone-number screen for SMS-code login, registration, or attaching a third-party account,
 * chosen by the PAGER_STATE intent extra. After a number is entered, the next button shows a
 * four-box code panel and requests a code; once four digits are typed, the code watcher sends them
 * to the login endpoint or, in bind mode, with the third-party profile passed in as extras. Code
 * requests carry an RSA-encrypted cookie built from the phone and a timestamp-derived value, plus
 * any captcha cookies from an image-validation dialog. A 60-second Handler countdown limits repeat
 * requests and, when it ends, can offer a voice code with its own 30-second timer. All success
 * paths store the user, register push, log in to NIM and open the main screen.
 */
package com.meldarex.meijia.module.login.v;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.meldarex.meijia.R;
import com.meldarex.meijia.constant.NewConstant;
import com.meldarex.meijia.interfaces.LoginOrPasswordlistener;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.BdUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NIMAuthUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.PushUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.ClearEditText;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public class NewLoginActivity extends BaseActivity implements OnClickListener {

    /**
     * Broadcast action name; nothing in this class sends or receives it.
     */
    public static final String LONGIN_SUCCESS_BROADCAST_FINISH = "login_success_broadcast_finish";

    /**
     * input key
     */
    public static final String PAGER_STATE = "pager_state";

    /**
     * third-party login extras
     */
    public static final String KEY_NAME = "key_name";
    /**
     * Intent extra keys for the third-party profile; otherLogin2Server writes them when it
     * relaunches this screen in bind mode, and initData reads them back.
     */
    public static final String KEY_AVATAR = "key_avatar";
    public static final String KEY_OPENID = "key_openId";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_UNIONID = "key_unionid";

    /**
     * pager type
     */
    public static final int PAGER_ISLOGIN = 0;
    /**
     * Values of the PAGER_STATE extra; any other value matches no case in initView, onClick or the
     * code watcher, leaving titles unset and a full code unsent.
     */
    public static final int PAGER_ISBIND = 1;
    public static final int PAGER_ISREGISTER = 2;
    /**
     * Log tag constant; the Log calls in this class use their own literal tags.
     */
    private static final String TAG = "push_id";

    /**
     * Third-party profile read from the intent in initData; toValidate forwards them to the
     * server, so they are null unless the screen was started in bind mode.
     */
    private String mStrOpenId = "";
    private String mStrName;
    private String mStrAvatar;
    private String mType;
    private String mUnionid;
    /**
     * Platform name set by qqLogin or weixinLogin before authorization; otherLogin2Server reads it
     * in the request and in the bind-mode intent, so it must be set first.
     */
    private String mLoginType;

    private TextView mTvTitle;
    /**
     * Screen mode read once in initData; initView and the code watcher branch on it.
     */
    private int pagerState;
    /**
     * The three arrays are parallel and indexed 0..3 by code position: digit box, blinking cursor
     * view, and that cursor's animator.
     */
    private TextView mTvCode[];
    private TextView mTvNum1, mTvNum2, mTvNum3, mTvNum4;
    private View cursor1, cursor2, cursor3, cursor4;
    private View cursor[];
    private ObjectAnimator cursorAnim[];
    private Button mBtnNext;
    private ClearEditText mCetPhone;
    private TextView mTvRequest;
    private EditText mEtCode;
    private TextView mTvGetPhone;
    private RelativeLayout mRlVerification;
    private LinearLayout mLlGetVoice;
    private LinearLayout mLlRetry;
    private LinearLayout mLlCall;
    private TextView mTvVoiceTime;
    private LinearLayout mLlOtherLogin;
    /**
     * Starts true so the end of the first countdown offers the voice-code dialog; choosing a voice
     * code in any path sets it false so later countdowns stay silent.
     */
    private boolean isShowedVoiceDialog = true;
    /**
     * Length of the voice-call panel countdown in seconds; showRetry multiplies it by 1000 for
     * CountDownTimer.
     */
    private final int VIOCE_TIME = 30;
    /**
     * Characters of the code field at its last change, read by index when filling the digit boxes.
     */
    private char[] code;
    private NIMAuthUtil mNIMAuthUtil;
    private PushUtil mPushUtil;
    private HttpApi mHttpApi;
    /**
     * Captcha cookies taken from the image-validation dialog; when set, getCode and getVoiceCode
     * copy them into each request's cookie store.
     */
    private CookieStore cookie;
    /**
     * True while the countdown runnable is ticking; getCode checks it so a success response does
     * not start a second ticking chain.
     */
    private boolean timeRuning;
    /**
     * Seconds left on the resend countdown; 60 means not started or finished, and onFailure in
     * getCode sets 0 so the next tap on next sends a fresh request.
     */
    private int totaltime = 60;

    /**
     * 输入框输入文字监听
     */
    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Only the button background reflects whether exactly 11 characters are typed; the button
        // stays clickable at any length, and onClick does not check the number on that path.
        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            // Example: "1380000000" (10 chars) keeps the grey shape; adding one digit switches to
            // the yellow selector; a twelfth reverts to grey.
            if (str.length() == 11) {
                mBtnNext.setBackgroundResource(R.drawable.selector_btn_yellow_circlecorner);


            } else {
                mBtnNext.setBackgroundResource(R.drawable.shape_btn_commit_grey);
            }
        }

    };
    private TextWatcher mCodeTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Redraws the four digit boxes from the code field's text and submits once it holds four
        // characters.
        @Override
        public void afterTextChanged(Editable s) {

            String str = s.toString();
            // Kept in a field so the box-filling loops below can index the typed characters.
            code = str.toCharArray();
            // Cases 0 to 3 share one rule: boxes before the typed length show their digit, the box
            // at the typed length gets the blinking cursor, and later boxes go grey and empty.
            // Example: "47" fills boxes 0 and 1, puts the cursor on box 2 and greys box 3. Lengths
            // above 4 match no case and leave the boxes unchanged.
            switch (str.length()) {

                // With nothing typed there are no filled boxes, so only the cursor-at-index and
                // grey branches apply.
                case 0:
                    for (int i = 0; i < mTvCode.length; i++) {
                        if (i == str.length()) {
                            cursor[i].setVisibility(View.VISIBLE);
                            cursorAnim[i].start();
                            mTvCode[i].setText("");
                            mTvCode[i].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);
                        } else if (i > str.length()) {
                            cursor[i].setVisibility(View.GONE);
                            cursorAnim[i].cancel();
                            mTvCode[i].setText("");
                            mTvCode[i].setBackgroundResource(R.drawable.shape_layout_graystroke_bg);
                        }
                    }
                    break;
                case 1:
                    for (int i = 0; i < mTvCode.length; i++) {
                        if (i == str.length()) {
                            cursor[i].setVisibility(View.VISIBLE);
                            cursorAnim[i].start();
                            mTvCode[i].setText("");
                            mTvCode[i].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);
                        } else if (i > str.length()) {
                            cursor[i].setVisibility(View.GONE);
                            cursorAnim[i].cancel();
                            mTvCode[i].setText("");
                            mTvCode[i].setBackgroundResource(R.drawable.shape_layout_graystroke_bg);
                        } else if (i < str.length()) {
                            cursor[i].setVisibility(View.GONE);
                            cursorAnim[i].cancel();
                            mTvCode[i].setText("" + code[i]);
                            mTvCode[i].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < mTvCode.length; i++) {
                        if (i == str.length()) {
                            cursor[i].setVisibility(View.VISIBLE);
                            cursorAnim[i].start();
                            mTvCode[i].setText("");
                            mTvCode[i].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);
                        } else if (i > str.length()) {
                            cursor[i].setVisibility(View.GONE);
                            cursorAnim[i].cancel();
                            mTvCode[i].setText("");
                            mTvCode[i].setBackgroundResource(R.drawable.shape_layout_graystroke_bg);
                        } else if (i < str.length()) {
                            cursor[i].setVisibility(View.GONE);
                            cursorAnim[i].cancel();
                            mTvCode[i].setText("" + code[i]);
                            mTvCode[i].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);
                        }
                    }
                    break;
                case 3:
                    for (int i = 0; i < mTvCode.length; i++) {
                        if (i == str.length()) {
                            cursor[i].setVisibility(View.VISIBLE);
                            cursorAnim[i].start();
                            mTvCode[i].setText("");
                            mTvCode[i].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);
                        } else if (i > str.length()) {
                            cursor[i].setVisibility(View.GONE);
                            cursorAnim[i].cancel();
                            mTvCode[i].setText("");
                            mTvCode[i].setBackgroundResource(R.drawable.shape_layout_graystroke_bg);
                        } else if (i < str.length()) {
                            cursor[i].setVisibility(View.GONE);
                            cursorAnim[i].cancel();
                            mTvCode[i].setText("" + code[i]);
                            mTvCode[i].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);
                        }
                    }
                    break;
                // All four boxes show their digit with no cursor; this case relies on mTvCode
                // having exactly four entries so code[i] stays in range.
                case 4:
                    for (int i = 0; i < mTvCode.length; i++) {
                        cursor[i].setVisibility(View.GONE);
                        cursorAnim[i].cancel();
                        mTvCode[i].setText("" + code[i]);
                        mTvCode[i].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);
                    }
                    // Submission happens right here as the fourth character lands; there is no
                    // separate confirm button. Login and register use the same call.
                    switch (pagerState) {
                        case PAGER_ISLOGIN:
                            // The number is taken from mTvGetPhone, the copy made when next was
                            // tapped, not from the still-editable phone field.
                            toLogin(mTvGetPhone.getText().toString(), s.toString());
                            break;
                        case PAGER_ISREGISTER:
                            toLogin(mTvGetPhone.getText().toString(), s.toString());
                            break;
                        // Bind mode sends the code together with the third-party profile from the
                        // intent extras.
                        case PAGER_ISBIND:
                            toValidate(mTvGetPhone.getText().toString(), s.toString());
                            break;
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first: initView branches on pagerState, which initData reads from the
        // intent.
        initData();
        initView();


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_newlogin;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.indicator);
        mCetPhone = (ClearEditText) findViewById(R.id.cet_phone);
        mLlOtherLogin = (LinearLayout) findViewById(R.id.ll_otherLogin);
        // Third-party login options show only in login and register modes; bind mode already came
        // from a third-party sign-in.
        switch (pagerState) {
            case PAGER_ISLOGIN:
                mTvTitle.setText("登录");
                mCetPhone.setHint("请输入手机号码登录/注册");
                mLlOtherLogin.setVisibility(View.VISIBLE);
                break;
            case PAGER_ISBIND:
                mTvTitle.setText("绑定");
                mCetPhone.setHint("请输入手机号码绑定");
                mLlOtherLogin.setVisibility(View.GONE);
                break;
            case PAGER_ISREGISTER:
                mTvTitle.setText("注册");
                mCetPhone.setHint("请输入手机号码登录/注册");
                mLlOtherLogin.setVisibility(View.VISIBLE);
                break;
        }
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.img_weixin).setOnClickListener(this);
        mCetPhone.addTextChangedListener(mPhoneTextWatcher);

        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mRlVerification = (RelativeLayout) findViewById(R.id.rl_Verification);
        mTvGetPhone = (TextView) findViewById(R.id.tv_phone);
        findViewById(R.id.rl_close).setOnClickListener(this);
        mTvRequest = (TextView) findViewById(R.id.tv_getCode);
        mTvRequest.setOnClickListener(this);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mEtCode.addTextChangedListener(mCodeTextWatcher);
        mTvNum1 = (TextView) findViewById(R.id.tv_num1);
        mTvNum2 = (TextView) findViewById(R.id.tv_num2);
        mTvNum3 = (TextView) findViewById(R.id.tv_num3);
        mTvNum4 = (TextView) findViewById(R.id.tv_num4);
        // Index order here fixes which box shows which code character; the watcher writes code[i]
        // into mTvCode[i].
        mTvCode = new TextView[4];
        mTvCode[0] = mTvNum1;
        mTvCode[1] = mTvNum2;
        mTvCode[2] = mTvNum3;
        mTvCode[3] = mTvNum4;
        cursor1 = findViewById(R.id.cursor1);
        cursor2 = findViewById(R.id.cursor2);
        cursor3 = findViewById(R.id.cursor3);
        cursor4 = findViewById(R.id.cursor4);
        cursor = new View[4];
        cursor[0] = cursor1;
        cursor[1] = cursor2;
        cursor[2] = cursor3;
        cursor[3] = cursor4;
        // One infinite alpha animator per cursor, created stopped; the watcher starts and cancels
        // them as focus moves between boxes.
        cursorAnim = new ObjectAnimator[4];
        cursorAnim[0] = setCursorAnim(cursor1);
        cursorAnim[1] = setCursorAnim(cursor2);
        cursorAnim[2] = setCursorAnim(cursor3);
        cursorAnim[3] = setCursorAnim(cursor4);

        mLlGetVoice = (LinearLayout) findViewById(R.id.ll_getVoice);
        mLlGetVoice.setOnClickListener(this);
        mLlRetry = (LinearLayout) findViewById(R.id.ll_retry);
        mLlRetry.setOnClickListener(this);
        mLlCall = (LinearLayout) findViewById(R.id.ll_calling);
        mTvVoiceTime = (TextView) findViewById(R.id.tv_voiceTime);

        // Delayed 500 ms so the soft keyboard is requested after the view has been laid out.
        mCetPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                BdUtil.showSoftInput(mMJBActivity, mCetPhone);
            }
        }, 500);

    }

    @Override
    protected void initData() {
        mHttpApi = new HttpApi();
        mPushUtil = new PushUtil();
        mNIMAuthUtil = new NIMAuthUtil();
        /** 转化统计的页面统计点*/
        mHttpApi.statisticsPagerView("Owner_Login");
        Intent intent = getIntent();
        // Missing extra defaults to plain login mode.
        pagerState = intent.getIntExtra(PAGER_STATE, PAGER_ISLOGIN);
        mStrOpenId = intent.getStringExtra(KEY_OPENID);
        mStrName = intent.getStringExtra(KEY_NAME);
        mStrAvatar = intent.getStringExtra(KEY_AVATAR);
        mType = intent.getStringExtra(KEY_TYPE);
        mUnionid = intent.getStringExtra(KEY_UNIONID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If launched with "key" set to MJB_LoginAndRegisterActivity, that screen is reopened
            // before this one closes; otherwise this one just finishes.
            case R.id.btnBack:
                if (getIntent().getStringExtra("key") != null && getIntent().getStringExtra("key").equals("MJB_LoginAndRegisterActivity")) {
                    Intent intent = new Intent(this, MJB_LoginAndRegisterActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.btn_next:
                // Analytics event per mode; an unknown mode sends none but still proceeds.
                switch (pagerState) {
                    case PAGER_ISLOGIN:
                        MobclickAgent.onEvent(mMJBActivity, "NewLoginActivity_login_next");
                        break;
                    case PAGER_ISBIND:
                        MobclickAgent.onEvent(mMJBActivity, "NewLoginActivity_bind_next");
                        break;
                    case PAGER_ISREGISTER:
                        MobclickAgent.onEvent(mMJBActivity, "NewLoginActivity_register_next");
                        break;
                }
                // The number is frozen into mTvGetPhone and the phone field disabled, so later
                // requests and the submit use this copy even if the field text changes.
                mTvGetPhone.setText(mCetPhone.getText().toString());
                mCetPhone.setEnabled(false);
                mBtnNext.setEnabled(false);
                mRlVerification.setVisibility(View.VISIBLE);
                // Opens the code panel with the cursor blinking on the first box.
                cursor[0].setVisibility(View.VISIBLE);
                cursorAnim[0].start();
                mTvCode[0].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);

                // Same number while the countdown is still running: don't request a new code
                if (mTvGetPhone.getText().toString().trim().equals(beforeMobile) && totaltime > 0 && totaltime < 60) {
                    return;
                } else {
                    totaltime = 60;
                    // prepareTimer only builds the runnable; ticking starts after getCode receives
                    // status 200.
                    prepareTimer();
                }

                getCode(mTvGetPhone.getText().toString().trim(), "");
                break;
            case R.id.img_weixin:
                MobclickAgent.onEvent(this, "NewLoginActivity_weixin_login");
                // Stops early with a toast when the WeChat app is missing, before any progress
                // dialog is shown.
                if (!MJBangApp.iwxapi.isWXAppInstalled()) {
                    ShowToast("您尚未安装微信");
                    return;
                }
                ProgressDialogUtil.show(this);
                // Sends a WeChat authorization request through the app-wide API object; the
                // progress dialog shown above is not dismissed anywhere in this class.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                MJBangApp.iwxapi.sendReq(req);
                break;

            case R.id.tv_getCode:
                // Manual resend checks the frozen number first, unlike the next button, and does
                // not touch the countdown state.
                if (!Tool.getInstance().mobileNumIsCorrect(mTvGetPhone.getText().toString())) {
                    ShowToast("对不起，您输入的手机号码不合法");
                    return;
                }
                getCode(mTvGetPhone.getText().toString().trim(), "");
                break;
            // Both voice entries do the same thing: stop future voice prompts, show the calling
            // panel with its 30-second timer, request the voice code and close any open dialog.
            case R.id.ll_getVoice:
                ShowToast("语音验证码发送中...");
                isShowedVoiceDialog = false;
                mLlGetVoice.setVisibility(View.GONE);
                mLlRetry.setVisibility(View.GONE);
                mLlCall.setVisibility(View.VISIBLE);
                showRetry();
                getVoiceCode(mTvGetPhone.getText().toString().trim(), "");
                BdDialogUtil.dismiss();
                break;
            case R.id.ll_retry:
                ShowToast("语音验证码发送中...");
                isShowedVoiceDialog = false;
                mLlGetVoice.setVisibility(View.GONE);
                mLlRetry.setVisibility(View.GONE);
                mLlCall.setVisibility(View.VISIBLE);
                showRetry();
                getVoiceCode(mTvGetPhone.getText().toString().trim(), "");
                BdDialogUtil.dismiss();
                break;
            case R.id.rl_close:
                // Re-enables phone entry and records the number so a quick reopen with it does not
                // request a new code while the countdown runs.
                mCetPhone.setEnabled(true);
                mBtnNext.setEnabled(true);
                beforeMobile = mTvGetPhone.getText().toString().trim();
                // Clearing the field fires the code watcher's empty case, which resets every box
                // to its initial look.
                mEtCode.setText("");
                cursor[0].setVisibility(View.VISIBLE);
                cursorAnim[0].start();
                mTvCode[0].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);
                mRlVerification.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a blinking animation for one cursor view: alpha goes 0 to 1 over 500 ms, then back,
     * forever, until cancelled or ended.
     */
    private ObjectAnimator setCursorAnim(Object object) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(object, "alpha",
                0.0f,
                1.0f);
        objectAnimator.setDuration(500);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);

        return objectAnimator;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowedVoiceDialog = false;
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        // cursorAnim is built in initView during onCreate, so this loop assumes onCreate
        // completed.
        for (int i = 0; i < cursorAnim.length; i++) {
            cursorAnim[i].end();
        }
        BdUtil.hideSoftInput(mMJBActivity, mCetPhone);

        if (mTimer != null) {
            mTimer.cancel();
        }

    }


    /**
     * Sends phone and SMS code to the login endpoint and, on success, stores the user and leaves
     * for the main screen; on failure it clears the code boxes and reports by error code.
     */
    private void toLogin(final String mobile, final String smsvcode) {
        // No network means no request and no progress dialog.
        if (!BdUtil.isNetConnected(this)) {
            ShowToast("无网络");
            return;
        }
        ProgressDialogUtil.show(this);
        mHttpApi.postUserLoginUsePassword(mobile, smsvcode, new LoginOrPasswordlistener() {

            @Override
            public void loginOrPasswordSuccess(UserBean userBean) {
                mHttpApi.buttonStatistics("Owner_Login_Complete", NewLoginActivity.this);
                if (userBean != null) {
                    // Stored before toMainActivity because postUserDeviceSign reads the mobile
                    // from the stored user bean.
                    mSharedPreferMgr.setUserBeanInfo(userBean);
                    Log.e("testlogin2", mSharedPreferMgr.getUserBeanInfo().toString());
                }

                setResult(RESULT_OK);
                if (userBean != null) {
                    mNIMAuthUtil.nimLogin(userBean.getMobile());
                }
                toMainActivity();
            }

            @Override
            public void loginOrPasswordFail(int errCode, String errMsg) {
                ProgressDialogUtil.dismiss();
                mEtCode.setText("");

                // Puts the cursor back on box 0 and greys boxes 1 to 3 so the code can be retyped.
                for (int i = 0; i < mTvCode.length; i++) {
                    if (i == 0) {
                        cursor[i].setVisibility(View.VISIBLE);
                        cursorAnim[i].start();
                        mTvCode[i].setText("");
                        mTvCode[i].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);
                    } else if (i > 0) {
                        cursor[i].setVisibility(View.GONE);
                        cursorAnim[i].cancel();
                        mTvCode[i].setText("");
                        mTvCode[i].setBackgroundResource(R.drawable.shape_layout_graystroke_bg);
                    }
                }

                // -1 shows the verification-failed dialog, 1 shows the server message; any other
                // code only resets the boxes.
                if (errCode == -1) {
                    BdDialogUtil.showVerificationFail(NewLoginActivity.this, false, false);
                } else if (errCode == 1) {
                    BdToastUtil.show(errMsg);
                }

            }
        });
    }

    /**
     * Marks the user logged in, sends the decoration-consulting broadcast, opens the main screen,
     * registers the device for push and closes the progress dialog, in that order.
     */
    private void toMainActivity() {
        mSharedPreferMgr.setIsLogin(true);
        Intent intent = new Intent();
        intent.setAction("broadcast_decoration_consultiing");
        sendBroadcast(intent);


        Tool.toMainActivity(this);
        postUserDeviceSign();
        ProgressDialogUtil.dismiss();
    }

    /**
     * Attaches the third-party account from the intent extras to this phone using the SMS code.
     * Both outcomes use showVerificationFail; success passes true for its last flag, failure
     * passes false.
     */
    private void toValidate(String mMobileNum, String code) {
        ProgressDialogUtil.show(this);
        mHttpApi.postUserOtherLogin(mMobileNum, code, mType, mStrAvatar, mStrName, mStrOpenId, mUnionid, new LoginOrPasswordlistener() {

            @Override
            public void loginOrPasswordSuccess(UserBean userBean) {
                if (userBean != null) {
                    mSharedPreferMgr.setUserBeanInfo(userBean);
                }
                BdDialogUtil.showVerificationFail(NewLoginActivity.this, true, true);
                setResult(RESULT_OK);
                // Push registration follows setUserBeanInfo because it reads the mobile from the
                // stored user bean.
                postUserDeviceSign();
                Tool.toMainActivity(NewLoginActivity.this);
                if (userBean != null) {
                    mNIMAuthUtil.nimLogin(userBean.getMobile());
                }
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void loginOrPasswordFail(int errCode, String errMsg) {
                ProgressDialogUtil.dismiss();
                mEtCode.setText("");
                BdDialogUtil.showVerificationFail(NewLoginActivity.this, true, false);
            }
        });
    }

    /**
     * Binds the push id, turns push on and sets the push alias to the stored user's mobile; the
     * user bean must be stored before this runs.
     */
    private void postUserDeviceSign() {
        mPushUtil.bindPushId(this, "Yes");
        PushManager.getInstance().turnOnPush(this);
        PushManager.getInstance().bindAlias(this, mSharedPreferMgr.getUserBeanInfo().getMobile());
    }

    /**
     * 获取验证码
     */
    private void getCode(final String phone, String picCode) {
        // Button stays disabled until a response restores it or the countdown ends.
        mTvRequest.setEnabled(false);
        ProgressDialogUtil.show(this);
        String rotue = "";
        RequestParams mParams = Tool.getInstance().getCommonRequestParams(NewLoginActivity.this);
        Date mDate = new Date();
        // One timestamp feeds both the mobile parameter and the cookie, so the value after the
        // dash in the cookie equals the mobile parameter sent.
        long time = mDate.getTime();


        // The mobile parameter carries the MD5.a result of time + "NotRepeated", not the phone;
        // the phone itself travels only inside the encrypted cookie.
        mParams.put("mobile", com.alipay.sdk.encrypt.MD5.a(time + "NotRepeated"));
        mParams.put("smscode_version", 1);
        if (!StringUtils.isEmpty(picCode)) {
            // An image-captcha answer, when given, is trimmed and lower-cased before sending.
            mParams.put("picvcode", picCode.trim().toLowerCase());
        }
        rotue = "/captcha/7b8eb5592aac53a5";
        // A throwaway DefaultHttpClient is created only for its empty cookie store, which then
        // replaces the shared client's store.
        DefaultHttpClient client = new DefaultHttpClient();
        CookieStore cookieStore = client.getCookieStore();
        // Cookie "v" holds the RSA-encrypted "phone-hash" string; encrypt returns null if key
        // loading or encryption fails.
        BasicClientCookie newCookie = new BasicClientCookie("v", encrypt(phone + "-" + com.alipay.sdk.encrypt.MD5.a(time + "NotRepeated")));
        newCookie.setVersion(0);
        newCookie.setDomain(Api.BASE_MJBANG_URL_DOMAIN);
        newCookie.setPath("/");
        cookieStore.addCookie(newCookie);

        // Captcha session cookies from the image-validation dialog are added so the server can
        // match the typed answer.
        if (cookie != null) {
            List<Cookie> picCookies = cookie.getCookies();
            for (Cookie c : picCookies) {
                cookieStore.addCookie(c);
            }
        }

        // The shared client in NewConstant now uses this store for later requests as well.
        NewConstant.httpClient.setCookieStore(cookieStore);


        NewConstant.httpClient.post(Api.BASE_MJBANG_URL + rotue, mParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject jsonObject;
                jsonObject = JSONObject.parseObject(new String(responseBody));
                Integer status = jsonObject.getInteger("status");


                // Status comes from the JSON body, not the HTTP code; unlisted statuses only reach
                // onFinish and leave the request button disabled.
                switch (status) {
                    case 200:
                        // Starts ticking 10 ms later unless a chain is already running; mHandler
                        // and mRunnable must have been created by prepareTimer first.
                        if (!timeRuning) {
                            mHandler.postDelayed(mRunnable, 10);
                        }
                        mTvRequest.setEnabled(true);
                        BdDialogUtil.dismiss();
                        ShowToast("请注意查收验证码！");
                        break;
                    // 403 shows the server message and refreshes the captcha image so the user can
                    // retry.
                    case 403:
                        mTvRequest.setEnabled(true);
                        mTvRequest.setText("重新获取");
                        String msg403 = jsonObject.getString("message");
                        ShowToast(msg403);
                        BdDialogUtil.refreshImgValidation();


                        break;
                    // 444 asks for an image captcha; on confirm the dialog's cookies are saved to
                    // the cookie field and getCode runs again with the typed answer.
                    case 444:

                        mTvRequest.setEnabled(true);
                        mTvRequest.setText("重新获取");
                        BdDialogUtil.showImgValidationDialog(mMJBActivity, "请先验证", "取消",
                                "确定", new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        ClearEditText validateEdit = BdDialogUtil.getValidateEdit();
                                        String edittext = "";
                                        if (validateEdit != null) {
                                            edittext = validateEdit.getText().toString().trim();
                                        }
                                        // An empty answer only shows a toast and keeps the dialog
                                        // open.
                                        if (StringUtils.isEmpty(edittext)) {
                                            ShowToast("请输入验证码");
                                        } else {
                                            cookie = BdDialogUtil.getValidateCookie();
                                            getCode(mTvGetPhone.getText().toString().trim(), edittext);
                                        }
                                    }
                                }, new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        BdDialogUtil.dismiss();

                                    }
                                });
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mTvRequest.setEnabled(true);
                mTvRequest.setText("重新获取");
                // Zero makes the next tap on next skip the same-number check and request again.
                totaltime = 0;
                ShowToast("获取验证码失败，请重新尝试");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressDialogUtil.dismiss();
                mEtCode.requestFocus();
                mEtCode.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BdUtil.showSoftInput(mMJBActivity, mEtCode);
                    }
                }, 500);
            }

        });
    }

    /**
     * 加密的方法
     */
    private String encrypt(String data) {
        String encodeStr = null;
        byte[] dataByte = null;
        PublicKey mPCd = null;
        try {
            dataByte = data.getBytes("UTF-8");
            // Embedded Base64 X.509 public key; loadPublicKey decodes it on every call.
            String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDR1O54CDMpRLBZ8DK9rJeBfDbz\r" +
                    "4c3AYuBmbDOVGCmkKfSkMha/SqrNT7wu6tyFQWx+zh5kxK8c5PjK5BBfhaS++u0b\r" +
                    "tNERFQzIv8T/OoPrk2995mJEvTL+hm+Uez/RY5QyYGLDNt451gWQWoEQC5vT1C1i\r" +
                    "yZY8IdBIOQHHk9z/2QIDAQAB\r";
            mPCd = loadPublicKey(publicKey);
        } catch (Exception e) {
        }
        if (dataByte != null && mPCd != null) {
            // Base64.DEFAULT inserts line breaks, so all whitespace is stripped to keep the cookie
            // value on one line.
            encodeStr = new String(android.util.Base64.encode(
                    encryptData(dataByte, mPCd), android.util.Base64.DEFAULT)).replaceAll("\\s*", "");
        }
        return encodeStr;
    }

    /**
     * RSA公钥加密
     */
    private byte[] encryptData(byte[] data, PublicKey publicKey) {
        byte[] encrypted = null;
        try {
            Cipher mCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            mCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encrypted = mCipher.doFinal(data);
        } catch (Exception e) {

        }
        return encrypted;
    }

    /**
     * 从字符串中加载公钥
     *
     * @param publicKeyStr 公钥数据字符串
     */
    private PublicKey loadPublicKey(String publicKeyStr) {

        // Decoding sits outside the try here, so invalid Base64 throws to the caller;
        // generatePublic failures return null instead.
        byte[] buffer = android.util.Base64.decode(publicKeyStr, android.util.Base64.DEFAULT);
        KeyFactory keyFactory;
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        RSAPublicKey publicK = null;
        try {
            keyFactory = KeyFactory.getInstance("RSA");
            publicK = (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Exception e) {

        }
        return publicK;
    }

    /**
     * Built by prepareTimer; onDestroy and getCode null-check or use them, so prepareTimer must
     * run before a 200 response arrives.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Number shown when the code panel was last closed; compared in onClick to skip a repeat
     * request.
     */
    private String beforeMobile;

    /**
     * Builds a fresh Handler and a self-reposting runnable that counts totaltime down once per
     * second and updates the request button; it does not post the runnable.
     */
    private void prepareTimer() {

        mHandler = new Handler();

        mRunnable = new Runnable() {

            @Override
            public void run() {
                // Each tick decrements first, so the first tick after a reset to 60 shows
                // "59s后重新发送"; 60 ticks later it reaches 0.
                timeRuning = true;
                totaltime--;
                mTvRequest.setText(totaltime + "s后重新发送");
                mTvRequest.setEnabled(false);
                // The next tick is queued before the end check; removeCallbacks below cancels it
                // when the count hits 0.
                mHandler.postDelayed(this, 1000);
                // At zero the countdown resets to 60, clears timeRuning, restores the button and,
                // only while isShowedVoiceDialog is true, offers a voice code.
                if (totaltime <= 0) {
                    totaltime = 60;
                    timeRuning = false;
                    mTvRequest.setText("重新获取");

                    if (isShowedVoiceDialog) {
                        BdDialogUtil.showCommonDialog(mMJBActivity, "收不到验证码？", "可以通过接收语音验证码登录美家帮", "取消", "接收语音", null, null, false, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The cancel choice stops future prompts and leaves a voice-code
                                // link visible instead.
                                isShowedVoiceDialog = false;
                                mLlGetVoice.setVisibility(View.VISIBLE);
                                mLlRetry.setVisibility(View.GONE);
                                mLlCall.setVisibility(View.GONE);

                                BdDialogUtil.dismiss();
                            }
                        }, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ShowToast("语音验证码发送中...");
                                mLlGetVoice.setVisibility(View.GONE);
                                mLlRetry.setVisibility(View.GONE);
                                mLlCall.setVisibility(View.VISIBLE);
                                showRetry();
                                getVoiceCode(mTvGetPhone.getText().toString().trim(), "");
                                BdDialogUtil.dismiss();
                            }
                        });
                    }
                    mTvRequest.setEnabled(true);
                    mHandler.removeCallbacks(this);
                }
            }
        };
    }

    private CountDownTimer mTimer;

    /**
     * Shows a 30-second calling countdown, then swaps the calling panel for the retry link. A
     * second call restarts the same timer from 30 instead of making another.
     */
    private void showRetry() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.start();
        } else {
            mTimer = new CountDownTimer(VIOCE_TIME * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Seconds come from integer division: 29500 ms left shows 29.
                    mTvVoiceTime.setText(Html.fromHtml("<font color=\"#FFFFFF\">美家帮正在拨打电话，将播报验证码，请注意收听028开头来电。</font>" + "<font color=\"#ffb700\">" + (millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    mLlGetVoice.setVisibility(View.GONE);
                    mLlRetry.setVisibility(View.VISIBLE);
                    mLlCall.setVisibility(View.GONE);
                }
            }.start();
        }
    }

    //==========================第三方登录业务逻辑=======================================
    //友盟第三方登录部分
    UMSocialService mController_login = UMServiceFactory.getUMSocialService("com.umeng.login");

    /**
     * Authorizes with QQ through the Umeng service, fetches the profile, then hands name, avatar
     * and openid to otherLogin2Server with an empty unionid.
     */
    private void qqLogin() {

        mLoginType = "QQ";
//对QQ进行授权
        ProgressDialogUtil.show(this);
        mController_login.doOauthVerify(NewLoginActivity.this, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                mController_login.getPlatformInfo(NewLoginActivity.this, SHARE_MEDIA.QQ, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(int i, Map<String, Object> map) {
                        // Any result other than 200 with a map ends with the progress dialog
                        // closed and a toast.
                        if (i == 200 && map != null) {
                            final String otherFace = map.get("profile_image_url").toString();
                            final String otherNickname = map.get("screen_name").toString();
                            final String otherOpenID = map.get("openid").toString();

                            mHttpApi.buttonStatistics("QQ_Login", mMJBActivity);
                            otherLogin2Server(otherNickname, otherFace, otherOpenID, "");
                        } else {
                            ProgressDialogUtil.dismiss();
                            ShowToast("获取信息失败");
                            Log.e("QQ返回值", "获取信息失败=======》");
                        }
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ProgressDialogUtil.dismiss();
                ShowToast("授权取消");
            }
        });
    }

    ;


    /**
     * Same flow as qqLogin for WeChat, reading its own profile keys and also passing the unionid.
     */
    public void weixinLogin() {
        mLoginType = "WeChat";
        ProgressDialogUtil.show(this);
        mController_login.doOauthVerify(NewLoginActivity.this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                mController_login.getPlatformInfo(NewLoginActivity.this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(int i, Map<String, Object> map) {
                        if (i == 200 && map != null) {
                            final String otherFace = map.get("headimgurl").toString();
                            final String otherNickname = map.get("nickname").toString();
                            final String otherOpenID = map.get("openid").toString();
                            final String unionid = map.get("unionid").toString();
                            mHttpApi.buttonStatistics("WeiChat_Login", mMJBActivity);
                            otherLogin2Server(otherNickname, otherFace, otherOpenID, unionid);
                        } else {
                            ProgressDialogUtil.dismiss();
                            ShowToast("获取信息失败");
                        }
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ProgressDialogUtil.dismiss();
                ShowToast("授权取消");
            }
        });
    }

    ;

    /**
     * 第三方授权的信息拉取到了，再传到服务器去登录：
     */
    public void otherLogin2Server(final String otherNickname, final String otherFace, final String otherOpenID, String unionid) {


        mHttpApi.postUserOtherLoginAuth(mLoginType, otherOpenID, unionid, otherFace, new LoginOrPasswordlistener() {

            @Override
            public void loginOrPasswordSuccess(UserBean userBean) {
                // Push registration runs only when a user bean came back, since it reads the
                // stored bean's mobile.
                mSharedPreferMgr.setIsLogin(true);
                if (userBean != null) {
                    mSharedPreferMgr.setUserBeanInfo(userBean);
                    postUserDeviceSign();                // 设备注册
                }
                PushManager.getInstance().turnOnPush(getActivity());            // 开启个推
                Tool.toMainActivity(NewLoginActivity.this);
                setResult(RESULT_OK);
                if (userBean != null) {
                    mNIMAuthUtil.nimLogin(userBean.getMobile());
                }
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void loginOrPasswordFail(int errCode, String errMsg) {

                // The new screen gets PAGER_ISBIND and the profile extras that toValidate later
                // sends; this screen then finishes.
                if (errCode == 402 || errCode == 442) {
                    Intent intent = new Intent();
                    intent.setClass(NewLoginActivity.this, NewLoginActivity.class);
                    intent.putExtra(NewLoginActivity.KEY_NAME, otherNickname);
                    intent.putExtra(NewLoginActivity.KEY_AVATAR, otherFace);
                    intent.putExtra(NewLoginActivity.KEY_OPENID, otherOpenID);
                    intent.putExtra(NewLoginActivity.KEY_TYPE, mLoginType);
                    intent.putExtra(PAGER_STATE, PAGER_ISBIND);
                    startActivity(intent);
                    finish();
                } else {
                    ProgressDialogUtil.dismiss();
                    ShowToast(errMsg);
                }
            }
        });

    }

    /**
     * Requests a voice code with the same encrypted "v" cookie scheme as getCode, but sends the
     * real phone as the mobile parameter and uses a new AsyncHttpClient instead of the shared one.
     */
    private void getVoiceCode(String mobile, String picCode) {
        RequestParams mParams = new RequestParams();
        mParams.put("mobile", mobile);
        mParams.put("smscode_version", 1);
        if (!StringUtils.isEmpty(picCode)) {
            mParams.put("picvcode", picCode.trim().toLowerCase());
        }
        String rotue = "/captcha/voice-sms";
        Date mDate = new Date();
        long time = mDate.getTime();

        DefaultHttpClient client = new DefaultHttpClient();
        CookieStore cookieStore = client.getCookieStore();
        BasicClientCookie newCookie = new BasicClientCookie("v", encrypt(mobile + "-" + com.alipay.sdk.encrypt.MD5.a(time + "NotRepeated")));
        newCookie.setVersion(0);
        newCookie.setDomain(Api.BASE_MJBANG_URL_DOMAIN);
        newCookie.setPath("/");
        cookieStore.addCookie(newCookie);

        if (cookie != null) {
            List<Cookie> picCookies = cookie.getCookies();
            for (Cookie c : picCookies) {
                cookieStore.addCookie(c);
            }
        }

        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.setCookieStore(cookieStore);
        httpClient.post(Api.BASE_MJBANG_URL + rotue, mParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject jsonObject;
                jsonObject = JSONObject.parseObject(new String(responseBody));
                Integer status = jsonObject.getInteger("status");
                String msg = jsonObject.getString("message");

                // 200 keeps the calling panel; 403 and 444 show the voice-code link again, and 444
                // also opens an image-captcha dialog that retries with the typed answer.
                switch (status) {
                    case 200:
                        BdDialogUtil.dismiss();
                        mLlGetVoice.setVisibility(View.GONE);
                        mLlRetry.setVisibility(View.GONE);
                        mLlCall.setVisibility(View.VISIBLE);
                        break;
                    case 403:
                        ShowToast(msg);
                        mLlGetVoice.setVisibility(View.VISIBLE);
                        mLlRetry.setVisibility(View.GONE);
                        mLlCall.setVisibility(View.GONE);
                        break;
                    case 444:
                        mLlGetVoice.setVisibility(View.VISIBLE);
                        mLlRetry.setVisibility(View.GONE);
                        mLlCall.setVisibility(View.GONE);
                        mTvRequest.setEnabled(true);
                        mTvRequest.setText("重新获取");
                        DialogUtils.showImgValidationDialog(getActivity(), "请先验证", "取消",
                                "确定", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClearEditText validateEdit = DialogUtils.getValidateEdit();
                                        String edittext = "";
                                        if (validateEdit != null) {
                                            edittext = validateEdit.getText().toString().trim();
                                        }
                                        if (StringUtils.isEmpty(edittext)) {
                                            ShowToast("请输入验证码");
                                        } else {
                                            // The retry stores the dialog's captcha cookies so the
                                            // next voice request carries them.
                                            cookie = BdDialogUtil.getValidateCookie();
                                            getVoiceCode(mTvGetPhone.getText().toString().trim(), edittext);
                                        }
                                    }
                                },
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtils.dismiss();

                                    }
                                });
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ShowToast("网络不给力，请重试");
                mLlGetVoice.setVisibility(View.VISIBLE);
                mLlRetry.setVisibility(View.GONE);
                mLlCall.setVisibility(View.GONE);
            }
        });
    }

    ;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getStringExtra("key") != null && getIntent().getStringExtra("key").equals("MJB_LoginAndRegisterActivity")) {
                Intent intent = new Intent(this, MJB_LoginAndRegisterActivity.class);
                startActivity(intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
