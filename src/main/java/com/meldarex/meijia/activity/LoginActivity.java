/*
 * Runs a two-step phone sign-in screen: the user types an 11-digit number, confirms to request an
 * SMS captcha, then types the code to log in, register or bind a third-party account, depending on
 * the mode read from the starting intent. Animator end listeners switch the steps by setting
 * isSecondStep and the confirm button's enabled state. A Handler-posted runnable counts down the
 * SMS resend delay, and a CountDownTimer paces voice-code requests. QQ and WeChat sign-in pass
 * through an authorization listener into the third-party login request, and a 402 status reopens
 * this activity in bind mode for a result. A successful login callback stores the user, registers
 * the push id, sets RESULT_OK and broadcasts an action that finishes every instance still
 * registered for it.
 */
package com.meldarex.meijia.activity;

import android.animation.ObjectAnimator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.Editable;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import cz.msebera.android.httpclient.Header;
import java.util.Map;
import org.json.JSONObject;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.utils.InstallAppUtils;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;

import javax.crypto.Cipher;

import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.UserBean;
import com.alibaba.fastjson.JSON;

/**
 * One onClick switch serves every view wired with setOnClickListener(this) in initViews. The
 * static nested helpers each keep a reference to this activity and read or write its
 * package-private fields directly.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from EXTRA_PAGER_STATE in onCreate, and 0 is the default, so an intent with no extra
     * opens in login mode.
     */
    public static final int MODE_LOGIN = 0;
    /**
     * Also used as the request code when ThirdPartyLoginCallback starts a bind-mode instance of
     * this activity.
     */
    public static final int MODE_BIND = 1;
    public static final int MODE_REGISTER = 2;
    public static final String EXTRA_PAGER_STATE = "pager_state";
    public static final String EXTRA_OPEN_ID = "key_openId";
    public static final String EXTRA_NAME = "key_name";
    public static final String EXTRA_AVATAR = "key_avatar";
    public static final String EXTRA_TYPE = "key_type";
    public static final String EXTRA_UNION_ID = "key_unionid";
    public static final String EXTRA_BACK_GONE = "back_isGone";
    /**
     * Sent by LoginResultCallback on status 200 and caught by LoginSuccessReceiver, which each
     * instance registers in onCreate, so one successful login closes both a bind-mode instance and
     * the login instance beneath it.
     */
    public static final String ACTION_LOGIN_SUCCESS = "login_success_broadcast_finish";

    /**
     * Moves bottomLayout down from 0 to bottomHeight - 7 pixels, and ShowBottomAnimListener enters
     * step two when it ends.
     */
    private ObjectAnimator hideBottomAnim;
    /**
     * Moves bottomLayout back from bottomHeight - 4 to 0, and HideBottomAnimListener returns to
     * step one when it ends.
     */
    private ObjectAnimator showBottomAnim;
    /**
     * Slides phoneText right by a quarter of the screen width; only the reverse animator has a
     * listener, which restores the editable input.
     */
    private ObjectAnimator phoneMoveInAnim;
    private ObjectAnimator phoneMoveOutAnim;

    /**
     * Rebuilt on every wxLogin call, while qqHandler is created once and then kept.
     */
    private com.umeng.socialize.weixin.a.a_2 wxHandler;
    private com.umeng.socialize.sso.u_2 qqHandler;

    private LinearLayout cancelButton;
    LinearLayout confirmButton;
    /**
     * Its layout height sets bottomHeight, and it also serves as the view passed when hiding the
     * keyboard.
     */
    LinearLayout smsCodeLayout;
    /**
     * The voice, retry and calling layouts take turns: voice appears when the SMS countdown ends
     * and canGetVoiceCode is set, calling shows while a voice countdown runs in step two, and
     * retry appears when that countdown finishes.
     */
    LinearLayout voiceCodeLayout;
    LinearLayout retryLayout;
    LinearLayout callingLayout;
    LinearLayout thirdLoginLayout;

    private View bottomLayout;

    /**
     * Shows the confirmed number in place of mobileInput during step two.
     */
    TextView phoneText;
    /**
     * Serves as both the resend button and the countdown label; it stays disabled while a captcha
     * request or countdown is pending.
     */
    TextView countdownText;
    private TextView cancelText;
    TextView confirmText;
    TextView bottomLineText;
    TextView voiceTimeText;

    private RelativeLayout detailCaseLayout;

    private Button qqLoginButton;
    private Button wxLoginButton;

    ClearEditText mobileInput;
    private ClearEditText smsInput;

    private int mode;

    /**
     * Overwritten in onCreate by getStringExtra, which yields null when the extra is absent, so
     * this empty default does not last.
     */
    private String openId = "";
    /**
     * unionId, userName, avatarUrl and loginType come from a bind-mode intent and are forwarded
     * unchanged to bindMobile.
     */
    private String unionId;
    private String userName;
    private String avatarUrl;
    private String loginType;

    /**
     * Set to "QQ" or "WeChat" just before authorization starts; sent as the platform in
     * thirdPartyLogin and forwarded as EXTRA_TYPE when a bind is needed.
     */
    String loginPlatform;

    boolean isLoading = false;

    /**
     * Pixel height taken from smsCodeLayout's layout params; it must be read before the bottom
     * animators are built.
     */
    private int bottomHeight;

    /**
     * Set true when the captcha request is accepted, and false when the resend countdown reaches
     * zero.
     */
    boolean isSending = false;

    boolean stateFlag;

    /**
     * The number held in phoneText when the user last went back to step one; confirming that same
     * number while a countdown is still running sends no new SMS.
     */
    private String lastMobile;

    /**
     * When non-null, its cookies are copied into each captcha and voice-code request after the "v"
     * cookie.
     */
    CookieStore cookieStore;

    private MyReceiver loginSuccessReceiver = new LoginSuccessReceiver(this);

    /**
     * Becomes true when hideBottomAnim ends and false when showBottomAnim ends. It decides what
     * the confirm, cancel and voice clicks do, and whether SmsTextWatcher changes the button.
     */
    boolean isSecondStep = false;
    /**
     * Cleared when a voice request starts or the activity is destroyed, and set again when the
     * voice timer finishes; while cleared, the end of the SMS countdown does not show the voice
     * option.
     */
    boolean canGetVoiceCode = true;

    /**
     * Created on first use, then cancelled and restarted for each later voice request.
     */
    private CountDownTimer voiceTimer;

    private final int countdownSeconds = 30;

    private TextWatcher mobileWatcher = new MobileTextWatcher(this);
    private TextWatcher smsWatcher = new SmsTextWatcher(this);

    /**
     * initRetryHandler replaces both on the first confirm, and CaptchaCallback posts the runnable
     * once the server accepts the request.
     */
    Runnable retryRunnable;
    Handler retryHandler;

    /**
     * 60 marks a fresh countdown, and values from 1 to 59 mean one is running; the first-step
     * confirm reads this to decide whether to ask for a new SMS.
     */
    int remainingSeconds = 60;

    // 第三方登录
    UMSocialService shareService = com.umeng.socialize.controller.i.a("com.umeng.login");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the window refuses feature requests once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        mHttpApi.setPageName("Owner_Login");

        // 设置登录页面布局宽高充满界面
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Both dimensions are forced to fill the screen; the existing comment names the intent,
        // and these are the two fields that carry it.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // 获取传值
        Intent intent = getIntent();
        // The mode and third-party extras are read before initViews, because initViews chooses the
        // input hints and the third-party row from the mode.
        mode = intent.getIntExtra(EXTRA_PAGER_STATE, 0);
        openId = intent.getStringExtra(EXTRA_OPEN_ID);
        userName = intent.getStringExtra(EXTRA_NAME);
        avatarUrl = intent.getStringExtra(EXTRA_AVATAR);
        loginType = intent.getStringExtra(EXTRA_TYPE);
        unionId = intent.getStringExtra(EXTRA_UNION_ID);
        // 注册登录成功广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_LOGIN_SUCCESS);
        // Stays registered until onDestroy unregisters it, so the broadcast can close this page
        // from any other instance.
        registerReceiver(loginSuccessReceiver, intentFilter);
        // 初始化视图
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计
        switch (mode) {
            case MODE_LOGIN:
                com.umeng.analytics.b.b(this, "LoginActivityIsLoginBrowse");
                break;
            case MODE_BIND:
                com.umeng.analytics.b.b(this, "LoginActivityIsBindBrowse");
                break;
            case MODE_REGISTER:
                com.umeng.analytics.b.b(this, "LoginActivityIsRegisterBrowse");
                break;
            default:
                break;
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Views are looked up first, then the mode sets the hints, then listeners are attached,
        // and last the animators are built, because they need bottomHeight and the screen width.
        bottomLayout = findViewById(R.id.ll_login_bottom);
        detailCaseLayout = (RelativeLayout) findViewById(R.id.rl_detailcase);
        mobileInput = (ClearEditText) findViewById(R.id.et_mobile);
        smsInput = (ClearEditText) findViewById(R.id.et_smscode);

        cancelButton = (LinearLayout) findViewById(R.id.btn_dialogCancel);
        cancelButton.setOnClickListener(this);

        confirmButton = (LinearLayout) findViewById(R.id.btn_dialogConfir);
        // Starts disabled; MobileTextWatcher enables it only once the trimmed number has 11
        // characters.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);

        countdownText = (TextView) findViewById(R.id.tv_Countdown);
        countdownText.setOnClickListener(this);

        thirdLoginLayout = (LinearLayout) findViewById(R.id.ll_thirdLogin);

        smsCodeLayout = (LinearLayout) findViewById(R.id.ll_getSmsCode);

        phoneText = (TextView) findViewById(R.id.tv_phone);
        cancelText = (TextView) findViewById(R.id.tv_Cancel);
        confirmText = (TextView) findViewById(R.id.tv_Confir);
        bottomLineText = (TextView) findViewById(R.id.tv_line_bottom);

        // Only MODE_LOGIN shows the third-party login row; bind and register modes leave it as
        // laid out.
        switch (mode) {
            case MODE_LOGIN:
                mobileInput.setHint("请输入您的手机号码登录/注册");
                smsInput.setHint("请输入验证码登录");
                thirdLoginLayout.setVisibility(View.VISIBLE);
                break;
            case MODE_BIND:
                mobileInput.setHint("请输入您的手机号码绑定");
                smsInput.setHint("请输入验证码绑定");
                break;
            case MODE_REGISTER:
                mobileInput.setHint("请输入您的手机号码登录/注册");
                smsInput.setHint("请输入验证码注册");
                break;
            default:
                break;
        }

        voiceCodeLayout = (LinearLayout) findViewById(R.id.ll_getVoice);
        voiceCodeLayout.setOnClickListener(this);

        retryLayout = (LinearLayout) findViewById(R.id.ll_retry);
        retryLayout.setOnClickListener(this);

        callingLayout = (LinearLayout) findViewById(R.id.ll_calling);
        voiceTimeText = (TextView) findViewById(R.id.tv_voiceTime);

        wxLoginButton = (Button) findViewById(R.id.btn_wxLogin);
        wxLoginButton.setOnClickListener(this);

        qqLoginButton = (Button) findViewById(R.id.btn_qqLogin);
        qqLoginButton.setOnClickListener(this);

        mobileInput.addTextChangedListener(mobileWatcher);
        smsInput.addTextChangedListener(smsWatcher);

        // The cast expects smsCodeLayout to sit inside a RelativeLayout.
        bottomHeight = ((RelativeLayout.LayoutParams) smsCodeLayout
                .getLayoutParams()).height;

        // 动画设定
        int screenWidth = DensityUtil.getScreenWidth(mActivity);
        // With bottomHeight 120, for example, the hide animation runs 0 to 113 px and the show
        // animation runs 116 to 0 px, so the start and end points differ by 3 px.
        hideBottomAnim = ObjectAnimator.ofFloat(bottomLayout,
                "translationY", 0f, bottomHeight - 7);
        hideBottomAnim.setDuration(500);
        hideBottomAnim.addListener(new ShowBottomAnimListener(this));

        showBottomAnim = ObjectAnimator.ofFloat(bottomLayout,
                "translationY", bottomHeight - 4, 0f);
        showBottomAnim.setDuration(500);
        showBottomAnim.addListener(new HideBottomAnimListener(this));

        // Integer division: a 1080 px wide screen gives a 270 px shift, and the same value is the
        // start of the move-out animation.
        phoneMoveInAnim = ObjectAnimator.ofFloat(phoneText,
                "translationX", 0f, screenWidth / 4);
        phoneMoveInAnim.setDuration(400);

        phoneMoveOutAnim = ObjectAnimator.ofFloat(phoneText,
                "translationX", screenWidth / 4, 0f);
        phoneMoveOutAnim.setDuration(400);
        phoneMoveOutAnim.addListener(new PhoneMoveAnimListener(this));

        // The 500 ms delay lets the layout attach before focus and the soft keyboard are
        // requested.
        bottomLayout.postDelayed(new InitAnimRunnable(this), 500);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read once, trimmed, before the switch; several branches still read
        // mobileInput again.
        final String mobile = mobileInput.getText().toString().trim();
        final String smsCode = smsInput.getText().toString().trim();

        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.tv_Countdown:
                // Before the request, remainingSeconds goes back to 60, so the first tick posted
                // by CaptchaCallback shows 59.
                if (RequestParamsFactory.getInstance().isMobileValid(mobile)) {
                    countdownText.setTextColor(getResources().getColor(
                            R.color.color6c));
                    remainingSeconds = 60;
                    requestCaptcha(mobileInput.getText().toString().trim(), "");
                } else {
                    BdToastUtil.show("对不起，您输入的手机号码不合法");
                }
                break;
            case R.id.btn_dialogCancel:
                // In step two, cancel rebuilds step one: it saves the shown number as lastMobile,
                // copies it back into the input, and starts showBottomAnim and phoneMoveOutAnim
                // together. The input becomes visible again only when the move-out animation ends.
                if (isSecondStep) {
                    voiceCodeLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                    callingLayout.setVisibility(View.GONE);
                    cancelText.setText("取消");
                    lastMobile = phoneText.getText().toString().trim();
                    showBottomAnim.start();
                    mobileInput.setText(phoneText.getText().toString().trim());
                    phoneMoveOutAnim.start();
                    confirmText.setText("确定");
                    mobileInput.setFocusable(true);
                    countdownText.setEnabled(false);
                    countdownText.setText("");
                    countdownText.setTextColor(getResources().getColor(
                            R.color.color6c));
                } else {
                    // Outside step two, cancel hides the keyboard and closes the page with the
                    // push-bottom transition.
                    NetworkUtils.hideKeyboard(mActivity, smsCodeLayout);
                    finish();
                    overridePendingTransition(R.anim.push_bottom_in,
                            R.anim.push_bottom_out);
                }
                break;
            // 这个按钮分两种状态，点击后的状态为“完成”
            case R.id.btn_dialogConfir:
                // Only the length is checked on this path, so any 11 characters pass.
                if (mobile.length() != 11) {
                    BdToastUtil.show("对不起，您输入的手机号码不合法");
                    return;
                }
                // These view changes run on every confirm press, in step one and in step two.
                phoneText.setText(mobileInput.getText().toString().trim());
                mobileInput.setVisibility(View.GONE);
                phoneText.setVisibility(View.VISIBLE);
                confirmText.setText("完成");
                cancelText.setText("返回");
                thirdLoginLayout.setVisibility(View.GONE);

                // 第一次点击后的操作
                if (isSecondStep) {
                    // 短信验证码为空提醒
                    if (smsCode.length() == 0) {
                        BdToastUtil.show("请输入验证码");
                        return;
                    }
                    com.umeng.analytics.b.b(this, "login");
                    switch (mode) {
                        case MODE_LOGIN:
                            com.umeng.analytics.b.b(this, "LoginActivityIsLoginSecondConfirm");
                            smsLogin(mobile, smsCode);
                            break;
                        case MODE_BIND:
                            com.umeng.analytics.b.b(this, "LoginActivityIsBindSecondConfirm");
                            bindPhone();
                            break;
                        case MODE_REGISTER:
                            com.umeng.analytics.b.b(this, "LoginActivityIsRegisterSecondConfirm");
                            smsLogin(mobile, smsCode);
                            break;
                    }

                } else {
                    // 友盟统计
                    switch (mode) {
                        case MODE_LOGIN:
                            com.umeng.analytics.b.b(this, "LoginActivityIsLoginFirstConfirm");
                            break;
                        case MODE_BIND:
                            com.umeng.analytics.b.b(this, "LoginActivityIsBindFirstConfirm");
                            break;
                        case MODE_REGISTER:
                            com.umeng.analytics.b.b(this, "LoginActivityIsRegisterFirstConfirm");
                            break;
                    }
                    // The old code is cleared and both animations start together; isSecondStep
                    // turns true only when hideBottomAnim ends 500 ms later.
                    smsInput.setText("");
                    hideBottomAnim.start();
                    phoneMoveInAnim.start();
                    bottomLineText.setVisibility(View.VISIBLE);
                    smsInput.setFocusable(true);

                    //发送验证码
                    if (!phoneText.getText().toString().trim().equals(lastMobile)
                            || remainingSeconds <= 0
                            || remainingSeconds >= 60) {
                        remainingSeconds = 60;
                        // The handler and runnable are replaced before the request, so
                        // CaptchaCallback posts to the new pair.
                        initRetryHandler();
                        requestCaptcha(mobileInput.getText().toString().trim(), "");
                    }

                }
                break;
            case R.id.ll_getVoice:
                com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, "语音验证码发送中...");
                // Clearing this keeps the SMS countdown from showing the voice option again until
                // the voice timer finishes.
                canGetVoiceCode = false;
                if (isSecondStep) {
                    voiceCodeLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                    callingLayout.setVisibility(View.VISIBLE);
                } else {
                    voiceCodeLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                    callingLayout.setVisibility(View.GONE);
                }
                // The 30 s timer starts before the request is posted, and the loading dialog is
                // dismissed right after posting, without waiting for the reply.
                startVoiceCountdown();
                requestVoiceCode(mobileInput.getText().toString().trim(), "");
                DialogUtils.dismiss();
                break;
            case R.id.ll_retry:
                // Runs the same steps as the voice-code button: clears canGetVoiceCode, sets the
                // layouts by step, restarts the timer and sends the request.
                com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, "语音验证码发送中...");
                canGetVoiceCode = false;
                if (isSecondStep) {
                    voiceCodeLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                    callingLayout.setVisibility(View.VISIBLE);
                } else {
                    voiceCodeLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                    callingLayout.setVisibility(View.GONE);
                }
                startVoiceCountdown();
                requestVoiceCode(mobileInput.getText().toString().trim(), "");
                DialogUtils.dismiss();
                break;
            case R.id.btn_wxLogin:
                com.umeng.analytics.b.b(this, "loginByWeixin");
                // WeChat login starts only when the app is installed; otherwise only a toast is
                // shown.
                if (InstallAppUtils.getInstance().isWeixinInstalled(this)) {
                    wxLogin();
                } else {
                    BdToastUtil.show("您尚未安装微信");
                }
                break;
            case R.id.btn_qqLogin:
                com.umeng.analytics.b.b(this, "loginByQQ");
                // QQ is detected by its package name before authorization starts.
                if (InstallAppUtils.getInstance().isAppInstalled(this, "com.tencent.mobileqq")) {
                    qqLogin();
                } else {
                    BdToastUtil.show("您尚未安装QQ");
                }
                break;
            case R.id.btn_back:
                finishWithAnimation();
                break;
        }
    }

    /**
     * 根据手机号和验证码登陆
     *
     * @param mobile  手机号
     * @param smsCode 验证码
     */
    private void smsLogin(String mobile, String smsCode) {
        // This path alone checks the network first; with no connection it shows a toast and sends
        // nothing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            BdToastUtil.show("无网络");
            return;
        }
        // The loading dialog opened here is dismissed by LoginResultCallback in both success and
        // failure.
        DialogUtils.showLoading(this);
        mHttpApi.loginBySms(mobile, smsCode,
                new SmsLoginCallback(this));
    }

    /**
     * 根据第三方登陆的返回参数进行手机号绑定
     */
    private void bindPhone() {
        // Reads the raw, untrimmed text and sends it with the third-party fields taken from this
        // instance's intent.
        String mobile = mobileInput.getText().toString();
        String smsCode = smsInput.getText().toString();
        DialogUtils.showLoading(this);
        mHttpApi.bindMobile(mobile, smsCode, loginType, avatarUrl,
                userName, openId, unionId, new BindPhoneCallback(
                        this));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the bind-mode child started by ThirdPartyLoginCallback is passed up as
        // -1, the value of RESULT_OK, and this page closes as well.
        if (resultCode == RESULT_OK) {
            setResult(-1);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁时停止验证码发送
        canGetVoiceCode = false;
        if (retryHandler != null && retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
        NetworkUtils.hideKeyboard(mActivity, smsCodeLayout);
        // The field is set when it is declared, so the receiver that onCreate registered is always
        // unregistered here.
        if (loginSuccessReceiver != null) {
            unregisterReceiver(loginSuccessReceiver);
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
    }

    /**
     * 注册推送id
     */
    final void registerPushId() {
        // The JPush registration id is saved to mSp first, and the value read back from mSp is
        // what gets sent.
        mSp.setPushId(JPushInterface.getRegistrationID(this));
        mHttpApi.registerPush(2, mSp.getPushId(), "Yes",
                new PushIdCallback(this));
    }

    /**
     * 发送手机验证码
     *
     * @param mobile  手机号码
     * @param picCode 图片验证码
     */
    final void requestCaptcha(String mobile, String picCode) {
        // 屏蔽按钮 + 提示框 + 初始化
        countdownText.setEnabled(false);
        // The resend label stays disabled until CaptchaCallback re-enables it on a rejected or
        // failed request, or the countdown ends.
        DialogUtils.showLoading(mActivity);
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // 防重复提交
        long time = new Date().getTime();
        params.put("mobile", com.alipay.sdk.c.c.a(time + "NotRepeated"));
        params.put("smscode_version", 1);
        // Callers in this class pass an empty picCode, so picvcode is never added from here.
        if (!StringUtils.isEmpty(picCode)) {
            params.put("picvcode", picCode.trim().toLowerCase());
        }
        // 将验证码v的RSA加密后放入COOKIE中
        String v = rsaEncryptToBase64(mobile + "-" + com.alipay.sdk.c.c.a(time + "NotRepeated"));
        // A fresh DefaultHttpClient is created only to get an empty cookie store to fill.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        CookieStore cookieStore = httpClient.getCookieStore();
        BasicClientCookie basicClientCookie = new BasicClientCookie("v", v);
        basicClientCookie.setVersion(0);
        basicClientCookie.setDomain(ApiConfig.COOKIE_DOMAIN);
        basicClientCookie.setPath("/");
        cookieStore.addCookie(basicClientCookie);
        // Saved cookies are added after "v", so the new store holds the fresh "v" plus every saved
        // cookie.
        if (this.cookieStore != null) {
            for (Cookie cookie : this.cookieStore.getCookies()) {
                cookieStore.addCookie(cookie);
            }
        }
        // Replaces the cookie store of the shared ApiClient client, so later requests through that
        // client send these cookies too.
        ApiClient.httpClient.setCookieStore(cookieStore);
        // 申请验证码
        String url = ApiConfig.BASE_URL + "/captcha/7b8eb5592aac53a5";
        ApiClient.httpClient.post(url, params, new CaptchaCallback(this));
    }

    /**
     * RSA加密
     *
     * @param str 要加密的字符串
     * @return 加密后的字符串
     */
    private String rsaEncryptToBase64(String str) {
        // Returns null when the UTF-8 encoding or the key parsing fails. The replaceAll strips the
        // line breaks that Base64.DEFAULT inserts: a 128-byte ciphertext, for example, encodes to
        // 172 characters split into lines of 76.
        byte[] data = null;
        PublicKey publicKey;
        try {
            data = str.getBytes("UTF-8");
            // X.509-encoded public key in Base64; the carriage returns between chunks are skipped
            // by Base64.decode.
            final
            String keyString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDR1O54CDMpRLBZ8DK9rJeBfDbz\r" +
                    "4c3AYuBmbDOVGCmkKfSkMha/SqrNT7wu6tyFQWx+zh5kxK8c5PjK5BBfhaS++u0b\r" +
                    "tNERFQzIv8T/OoPrk2995mJEvTL+hm+Uez/RY5QyYGLDNt451gWQWoEQC5vT1C1i\r" +
                    "yZY8IdBIOQHHk9z/2QIDAQAB\r";
            // An IllegalArgumentException from Base64.decode inside parsePublicKey is thrown
            // outside that method's try and is caught here.
            publicKey = parsePublicKey(keyString);
        } catch (Exception e) {
            publicKey = null;
        }
        return data != null && publicKey != null
                ? new String(Base64.encode(rsaEncrypt(data, publicKey), Base64.DEFAULT))
                .replaceAll("\\s*", "") : null;
    }

    /**
     * @param data      要加密的字节数组
     * @param publicKey 公钥
     * @return 加密后的字节数组
     */
    private byte[] rsaEncrypt(byte[] data, PublicKey publicKey) {
        byte[] bytes = null;
        try {
            // With PKCS#1 padding the input must be at least 11 bytes shorter than the key's
            // modulus length, so the mobile-plus-value payload has to stay short. Any failure
            // returns null.
            final Cipher rsa = Cipher
                    .getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            bytes = rsa.doFinal(data);
        } catch (Exception e) {
            return null;
        }
        return bytes;
    }

    /**
     * 获取公钥
     *
     * @param keyString Base64编码的公钥
     * @return 返回公钥
     */
    private PublicKey parsePublicKey(String keyString) {
        // The decode runs outside the try, so bad Base64 throws to the caller, while a failure in
        // KeyFactory or the RSAPublicKey cast returns null.
        final byte[] keyBytes =
                Base64.decode(keyString, Base64.DEFAULT);
        final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(
                keyBytes);
        RSAPublicKey rsaKey = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey generated = keyFactory.generatePublic(keySpec);
            rsaKey = (RSAPublicKey) generated;
        } catch (Exception e) {
            rsaKey = null;
        }
        return rsaKey;
    }

    /**
     * 初始化重试接收通知
     */
    private void initRetryHandler() {
        // Removing the old runnable first keeps two countdowns from ticking at once. The new
        // Handler binds to the calling thread's looper, the main thread when this is called from
        // onClick.
        if (retryHandler != null && retryRunnable != null) {
            retryHandler.removeCallbacks(retryRunnable);
        }
        retryHandler = new Handler();
        retryRunnable = new RetryRunnable(this);
    }

    /**
     * 开始语音验证码倒计时
     */
    final void startVoiceCountdown() {
        // cancel followed by start resets an existing timer to the full 30 s instead of letting it
        // finish.
        if (voiceTimer != null) {
            voiceTimer.cancel();
            voiceTimer.start();
        } else {
            voiceTimer = new VoiceCountDownTimer(this, 30000, 1000);
            voiceTimer.start();
        }
    }

    /**
     * qq登录
     */
    private void qqLogin() {
        loginPlatform = "QQ";
        // The handler is built and e() is called only on the first QQ login; later clicks reuse
        // it.
        if (qqHandler == null) {
            qqHandler = new com.umeng.socialize.sso.u_2(this,
                    getResources().getString(R.string.QQ_APPID), getResources().getString(R.string.QQ_APPPKEY));
            qqHandler.e();
        }
        // The loading dialog is closed by the listener's error, cancel and failure paths, or by
        // the login callback.
        DialogUtils.showLoading(this);
        shareService.a(LoginActivity.this, SHARE_MEDIA.QQ, new QqLoginListener(this));
    }

    /**
     * 微信登录
     */
    public void wxLogin() {
        // A new handler is built and e() is called on every WeChat click, before the platform name
        // is set.
        wxHandler = new com.umeng.socialize.weixin.a.a_2(this, getResources().getString(R.string.WX_APPID), getResources().getString(R.string.WX_APPSECRET));
        wxHandler.e();
        loginPlatform = "WeChat";
        DialogUtils.showLoading(this);
        shareService.a(LoginActivity.this, SHARE_MEDIA.WEIXIN, new WxLoginListener(this));
    }

    /**
     * 第三方登录调用
     */
    public void thirdPartyLogin(String openId, String name,
                                String avatar, String loginType) {
        // The name parameter is not sent in this request. It is only passed to the callback.
        mHttpApi.thirdPartyLogin(this.loginPlatform, openId, null, avatar,
                new ThirdPartyLoginCallback(this, openId, name,
                        avatar));
    }

    /**
     * 发送语音验证码
     *
     * @param mobile  手机号
     * @param picCode 图片验证码
     */
    final void requestVoiceCode(String mobile, String picCode) {
        // 网络请求参数
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("mobile", mobile);
        params.put("smscode_version", 1);
        if (!StringUtils.isEmpty(picCode)) {
            params.put("picvcode", picCode.trim().toLowerCase());
        }
        // 将验证码v放入COOKIE
        long time = new Date().getTime();
        String v = rsaEncryptToBase64(mobile
                + "-"
                + com.alipay.sdk.c.c
                .a(time + "NotRepeated"));
        DefaultHttpClient httpClient = new DefaultHttpClient();
        CookieStore cookieStore = httpClient.getCookieStore();
        BasicClientCookie basicClientCookie = new BasicClientCookie("v", v);
        basicClientCookie.setVersion(0);
        basicClientCookie.setDomain(ApiConfig.COOKIE_DOMAIN);
        basicClientCookie.setPath("/");
        cookieStore.addCookie(basicClientCookie);
        if (this.cookieStore != null) {
            for (Cookie cookie : this.cookieStore.getCookies()) {
                cookieStore.addCookie(cookie);
            }
        }
        // Like requestCaptcha, this replaces the shared client's cookie store for later requests
        // too.
        ApiClient.httpClient.setCookieStore(cookieStore);
        // 申请验证码
        ApiClient.httpClient.post(ApiConfig.BASE_URL + "/captcha/voice-sms", params,
                new VoiceCodeCallback(this));
    }

    /**
     * 关闭登录页面，增加动画
     */
    public void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and closes the page with the slide animation; other keys
        // go to the superclass.
        boolean isKey = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation();
        } else {
            // 未处理的按键交给父类
            isKey = super.onKeyDown(keyCode, event);
        }
        return isKey;
    }

    /**
     * 登录成功广播：其他页面登录完成后关闭本页
     */
    static class LoginSuccessReceiver extends MyReceiver {
        private final LoginActivity activity;

        LoginSuccessReceiver(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check repeats the IntentFilter's own restriction, so only
            // ACTION_LOGIN_SUCCESS finishes the page.
            if (ACTION_LOGIN_SUCCESS.equals(intent.getAction())) {
                activity.finish();
            }
        }
    }

    /**
     * 手机号输入监听：输入满11位时确定按钮可用
     */
    static class MobileTextWatcher implements TextWatcher {
        private final LoginActivity activity;

        MobileTextWatcher(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Exactly 11 trimmed characters enable the button; 10 or 12 disable it.
            activity.confirmButton.setEnabled(s.toString().trim().length() == 11);
        }
    }

    /**
     * 验证码输入监听：第二步中有验证码时确定按钮可用
     */
    static class SmsTextWatcher implements TextWatcher {
        private final LoginActivity activity;

        SmsTextWatcher(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // In step one the code field is ignored, so only the mobile length controls the
            // button.
            if (activity.isSecondStep) {
                activity.confirmButton.setEnabled(s.toString().trim().length() > 0);
            }
        }
    }

    /**
     * 底部栏下移结束：进入第二步（填写验证码）
     */
    static class ShowBottomAnimListener extends AnimatorListenerAdapter {
        private final LoginActivity activity;

        ShowBottomAnimListener(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Setting the flag only here means clicks made during the 500 ms animation still take
            // the first-step paths.
            activity.isSecondStep = true;
            activity.confirmButton.setEnabled(false);
        }
    }

    /**
     * 底部栏上移结束：回到第一步（填写手机号）
     */
    static class HideBottomAnimListener extends AnimatorListenerAdapter {
        private final LoginActivity activity;

        HideBottomAnimListener(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            activity.isSecondStep = false;
            activity.bottomLineText.setVisibility(View.GONE);
            activity.confirmButton.setEnabled(activity.mobileInput.getText().toString().trim().length() == 11);
        }
    }

    /**
     * 手机号移回原位后，重新显示输入框
     */
    static class PhoneMoveAnimListener extends AnimatorListenerAdapter {
        private final LoginActivity activity;

        PhoneMoveAnimListener(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            activity.phoneText.setVisibility(View.GONE);
            activity.mobileInput.setVisibility(View.VISIBLE);
            activity.mobileInput.requestFocus();
        }
    }

    /**
     * 页面布局完成后弹出手机号输入键盘
     */
    static class InitAnimRunnable implements Runnable {
        private final LoginActivity activity;

        InitAnimRunnable(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.mobileInput.requestFocus();
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks for the keyboard with no extra show options.
            imm.showSoftInput(activity.mobileInput, 0);
        }
    }

    /**
     * 短信验证码重发倒计时，每秒一次
     */
    static class RetryRunnable implements Runnable {
        private final LoginActivity activity;

        RetryRunnable(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The count drops before the check: from 60 the first run shows 59, and the 60th run,
            // about 59 s after the first immediate post, reaches 0 and re-enables the button.
            activity.remainingSeconds--;
            if (activity.remainingSeconds > 0) {
                activity.countdownText.setEnabled(false);
                activity.countdownText.setText(activity.remainingSeconds + "秒后重发");
                // Reposts itself every 1000 ms until the count reaches zero or onDestroy removes
                // it.
                activity.retryHandler.postDelayed(this, 1000);
            } else {
                activity.isSending = false;
                activity.countdownText.setEnabled(true);
                activity.countdownText.setText("重新获取");
                activity.countdownText.setTextColor(activity.getResources().getColor(R.color.color6c));
                // 倒计时结束后可以改用语音验证码
                if (activity.canGetVoiceCode) {
                    activity.voiceCodeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 语音验证码倒计时：结束后可重新获取
     */
    static class VoiceCountDownTimer extends CountDownTimer {
        private final LoginActivity activity;

        VoiceCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 29500 ms left shows as 29.
            activity.voiceTimeText.setText((millisUntilFinished / 1000) + "");
        }

        @Override
        public void onFinish() {
            // Re-allows voice codes and offers the retry layout instead of the first voice entry.
            activity.canGetVoiceCode = true;
            activity.callingLayout.setVisibility(View.GONE);
            activity.voiceCodeLayout.setVisibility(View.GONE);
            activity.retryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 短信验证码请求结果
     */
    static class CaptchaCallback extends AsyncHttpResponseHandler {
        private final LoginActivity activity;

        CaptchaCallback(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));
                String code = json.getString("code");
                // "0" and "-101" both count as sent and start the countdown; any other code
                // re-enables the button and shows the server's msg.
                if (code.equals("0") || code.equals("-101")) {
                    // 发送成功，开始倒计时
                    activity.isSending = true;
                    activity.cookieStore = new DefaultHttpClient().getCookieStore();
                    activity.retryHandler.post(activity.retryRunnable);
                } else {
                    activity.countdownText.setEnabled(true);
                    BdToastUtil.show(json.getString("msg"));
                }
            } catch (Exception e) {
                activity.countdownText.setEnabled(true);
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            activity.countdownText.setEnabled(true);
            BdToastUtil.showResource(R.string.tip_requestSendSMSFail);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            DialogUtils.dismiss();
        }
    }

    /**
     * 语音验证码请求结果
     */
    static class VoiceCodeCallback extends AsyncHttpResponseHandler {
        private final LoginActivity activity;

        VoiceCodeCallback(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));
                // Only a code other than "0" is reported; a success changes no views, because the
                // click handler already switched the layouts.
                if (!json.getString("code").equals("0")) {
                    BdToastUtil.show(json.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            BdToastUtil.showResource(R.string.tip_requestSendSMSFail);
        }
    }

    /**
     * 第三方授权回调：授权成功后取用户资料，再走第三方登录
     */
    static class ThirdAuthListener implements SocializeListeners.UMAuthListener {
        final LoginActivity activity;

        ThirdAuthListener(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(Bundle value, final SHARE_MEDIA platform) {
            // A null bundle means no authorization data, so loading closes and a failure toast is
            // shown.
            if (value == null) {
                DialogUtils.dismiss();
                BdToastUtil.show("授权失败");
                return;
            }
            // The second stage fetches the profile, and its callback calls thirdPartyLogin; a null
            // info map ends in the same failure toast.
            activity.shareService.b(activity, platform, new SocializeListeners.UMDataListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(int status, Map<String, Object> info) {
                    if (info == null) {
                        DialogUtils.dismiss();
                        BdToastUtil.show("授权失败");
                        return;
                    }
                    // The avatar key depends on the platform: QQ uses figureurl_qq_2, every other
                    // platform uses profile_image_url.
                    boolean qq = platform == SHARE_MEDIA.QQ;
                    activity.thirdPartyLogin((String) info.get("openid"), (String) info.get("screen_name"),
                            (String) info.get(qq ? "figureurl_qq_2" : "profile_image_url"), activity.loginPlatform);
                }
            });
        }

        @Override
        public void onError(SocializeException e, SHARE_MEDIA platform) {
            DialogUtils.dismiss();
            BdToastUtil.show(e.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            DialogUtils.dismiss();
            BdToastUtil.show("取消授权");
        }
    }

    /** QQ 授权回调 */
    static class QqLoginListener extends ThirdAuthListener {
        /**
         * Adds nothing to ThirdAuthListener; QQ and WeChat share the same flow.
         */
        QqLoginListener(LoginActivity activity) {
            super(activity);
        }
    }

    /** 微信授权回调 */
    static class WxLoginListener extends ThirdAuthListener {
        WxLoginListener(LoginActivity activity) {
            super(activity);
        }
    }


    /**
     * 登录类接口的结果：status 为 200 时保存用户、注册推送ID，返回 RESULT_OK 并通知登录页关闭；
     * 其余结果提示服务器的 message
     */
    static class LoginResultCallback extends JsonHttpResponseHandler {
        final LoginActivity activity;

        LoginResultCallback(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Loading is dismissed before the status is checked, so every JSON success closes it.
            DialogUtils.dismiss();
            // optInt returns 0 for a missing status, which sends the response to onError.
            if (response.optInt("status") == 200) {
                JSONObject data = response.optJSONObject("data");
                // A response with no data object stores a null user while still marking the user
                // as logged in.
                UserBean user = data == null ? null : JSON.parseObject(data.toString(), UserBean.class);
                SharedPreferMgr.getInstance().setUserBeanInfo(user);
                SharedPreferMgr.getInstance().setIsLogin(true);
                activity.registerPushId();
                // setResult must come before the broadcast, because the broadcast finishes this
                // activity through its own receiver and the result has to be in place first.
                activity.setResult(RESULT_OK);
                activity.sendBroadcast(new Intent(ACTION_LOGIN_SUCCESS));
            } else {
                onError(response);
            }
        }

        /**
         * status 不是 200
         */
        void onError(JSONObject response) {
            BdToastUtil.show(response.optString("message"));
        }

        /**
         * Two failure overloads cover JSON and non-JSON error bodies, and both close loading and
         * show the same toast.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            DialogUtils.dismiss();
            BdToastUtil.show("网络异常");
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            DialogUtils.dismiss();
            BdToastUtil.show("网络异常");
        }
    }

    /** 短信验证码登录的结果 */
    static class SmsLoginCallback extends LoginResultCallback {
        /**
         * Uses the base handling unchanged for both login and register.
         */
        SmsLoginCallback(LoginActivity activity) {
            super(activity);
        }
    }

    /** 第三方账号绑定手机号的结果 */
    static class BindPhoneCallback extends LoginResultCallback {
        /**
         * Uses the base handling; its success broadcast also closes the login page that opened
         * this bind-mode instance.
         */
        BindPhoneCallback(LoginActivity activity) {
            super(activity);
        }
    }

    /**
     * 第三方登录认证的结果：账号还没绑定手机号(402)时打开绑定手机号页面
     */
    static class ThirdPartyLoginCallback extends LoginResultCallback {
        /**
         * Kept because the login request does not carry the name, and the bind-mode intent needs
         * all three values.
         */
        private final String openId;
        private final String name;
        private final String avatar;

        ThirdPartyLoginCallback(LoginActivity activity, String openId, String name, String avatar) {
            super(activity);
            this.openId = openId;
            this.name = name;
            this.avatar = avatar;
        }

        @Override
        void onError(JSONObject response) {
            // On 402 a new bind-mode LoginActivity opens with the third-party profile; no union id
            // is put in the intent, so the child reads null. Any other status falls back to the
            // message toast.
            if (response.optInt("status") == 402) {
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra(EXTRA_PAGER_STATE, MODE_BIND);
                intent.putExtra(EXTRA_OPEN_ID, openId);
                intent.putExtra(EXTRA_NAME, name);
                intent.putExtra(EXTRA_AVATAR, avatar);
                intent.putExtra(EXTRA_TYPE, activity.loginPlatform);
                // Its RESULT_OK returns through onActivityResult, which then closes this page too.
                activity.startActivityForResult(intent, MODE_BIND);
            } else {
                super.onError(response);
            }
        }
    }

    /** 推送ID注册的结果，不需要处理 */
    static class PushIdCallback extends JsonHttpResponseHandler {
        private final LoginActivity activity;

        PushIdCallback(LoginActivity activity) {
            this.activity = activity;
        }
    }
}
