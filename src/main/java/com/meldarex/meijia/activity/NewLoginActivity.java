/*
 * Drives phone-number login, binding and registration with a four-digit SMS or voice code, plus QQ
 * and WeChat sign-in through the Umeng social SDK. The phone page collects a number, and Next
 * reveals an overlay where codeWatcher moves a blinking cursor across four boxes and submits the
 * login once the fourth digit is typed. Code requests build a cookie named v from an RSA-encrypted
 * string, merge any saved cookies, install that store on ApiClient.client and post to the captcha
 * endpoints, after which a 30-second CountDownTimer locks the resend link. Third-party
 * authorization results flow through umAuthListener into checkThirdAccount and submitThirdLogin,
 * whose replies decide whether to finish, show bind prompts or switch to register mode.
 */
package com.meldarex.meijia.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.OwnerInfo;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.http.OwnerInfoHttpHandlerImpl;
import com.meldarex.meijia.http.StringHttpHandlerImpl;
import com.meldarex.meijia.utils.InstallAppUtils;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.utils.LoadingUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.util.VoiceCodeHelper;
import com.meldarex.meijia.widget.ClearEditText;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * 新登录页：包括一个登录页和一个验证码页。
 */
public class NewLoginActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Intent extra keys read in onCreate; the pager state picks one of the MODE_ values, and the
   * other five carry third-party identity into loginWithAccount.
   */
  public static final String PAGER_STATE_KEY = "pager_state", KEY_OPEN_ID = "key_openId", KEY_NAME = "key_name", KEY_AVATAR = "key_avatar", KEY_TYPE = "key_type", KEY_UNION_ID = "key_unionid";
  public static final String ACTION_LOGIN_SUCCESS = "login_success_broadcast_finish";
  /**
   * Values for pagerState; initViews picks title, hint and third-party row visibility from them,
   * and submitThirdLogin switches to MODE_REGISTER for new users.
   */
  public static final int MODE_LOGIN = 0, MODE_BIND = 1, MODE_REGISTER = 2;

  /**
   * Defaults to MODE_LOGIN when the intent has no pager state extra; values outside 0 to 2 leave
   * the layout's own title and hint untouched.
   */
  int pagerState;
  /**
   * Set to QQ or WeChat right before authorization starts; the auth callbacks branch on it to pick
   * the avatar and union id keys and pass it to the server calls.
   */
  String loginType;

  /**
   * The empty initial openId is overwritten in onCreate, so it becomes null when the extra is
   * absent; these values are forwarded unchanged to loginWithAccount.
   */
  private String openId = "", unionId, avatarUrl, userType, userName;

  private TextView indicatorView;

  /* 登录页 */
  ClearEditText phoneEdit;
  Button nextButton;
  private LinearLayout otherLoginLayout;

  /* 验证码页 */
  private RelativeLayout verificationLayout;
  TextView phoneView,                                                   //显示手机号
          getCodeView;                                               //重新获取验证码
  EditText codeEdit;
  private TextView digitView1,
          digitView2,
          digitView3,
          digitView4;
  /**
   * Parallel arrays of four indexed by the edit position from codeWatcher, so index i refers to
   * the same box across digit, cursor and animator arrays.
   */
  TextView digitViews[];
  private View cursorView1,
          cursorView2,
          cursorView3,
          cursorView4;
  View cursorViews[];
  ObjectAnimator cursorAnimators[];

  LinearLayout getVoiceLayout,                           //获取语音验证码
          retryLayout,                               //重试验证
          callingLayout;                             //电话拨打中
  TextView voiceTimeView;

  /**
   * Registered in onCreate and unregistered in onDestroy; any broadcast of ACTION_LOGIN_SUCCESS
   * finishes this screen, whichever page is showing.
   */
  private MyReceiver loginSuccessReceiver = new MyReceiver() {
    @Override
    public void onReceive(android.content.Context context, Intent intent) {
      finish();
    }
  };
  /**
   * Cookies kept here are copied into each new code-request store after the v cookie; sendSmsCode
   * replaces this field with a new client's store when the server answers code 0.
   */
  CookieStore cookieStore;            //获取验证码时附带的cookie
  /**
   * canResend is cleared when a voice code is requested and in onDestroy, and set again by the
   * countdown's onFinish, a voice-code success or resetRunnable.
   */
  boolean canResend = true,                                             // 标记是否可用语音重发验证码
          voiceCodeSent;
  Handler handler;
  Runnable resetRunnable;                         //恢复按钮可用状态
  /**
   * Seconds the resend lock lasts; startCountdown multiplies it by 1000, giving a 30000 ms timer
   * with 1000 ms ticks.
   */
  private final int resendLimit = 30;                                               // 重发验证码时间限制
  /**
   * Set back to 60 in the Next branch that sends a fresh SMS code; that branch reads it together
   * with lastPhone when deciding whether to send.
   */
  int countdown = 60;                                                  // 倒数
  private CountDownTimer countDownTimer;


  /**
   * Created anew on every WeChat login, while qqHandler below is created once and reused.
   */
  private com.umeng.socialize.weixin.a.a_2 weixinHandler;
  private com.umeng.socialize.sso.u_2 qqHandler;
  UMSocialService socialService = com.umeng.socialize.controller.i.a("com.umeng.login");    //登录
  /**
   * Recorded when the code page is closed so a later Next can compare the number shown against it.
   */
  private String lastPhone;                                                     //关闭验证码页时的手机号
  char codeChars[];

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_newlogin);
    mHttpApi.setRequestTag("Owner_Login");
    Intent intent = getIntent();
    pagerState = intent.getIntExtra(PAGER_STATE_KEY, 0);
    openId = intent.getStringExtra(KEY_OPEN_ID);
    userName = intent.getStringExtra(KEY_NAME);
    avatarUrl = intent.getStringExtra(KEY_AVATAR);
    userType = intent.getStringExtra(KEY_TYPE);
    unionId = intent.getStringExtra(KEY_UNION_ID);

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(NewLoginActivity.ACTION_LOGIN_SUCCESS);
    // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as the
    // screen.
    registerReceiver(loginSuccessReceiver, intentFilter);

    initViews();
  }

  /**
   * Binds both pages of one layout: the phone page and the code overlay, which stays hidden until
   * Next is pressed. It fills the four-box arrays that codeWatcher and onDestroy index, so it must
   * run first.
   */
  private void initViews() {
    indicatorView = (TextView) findViewById(R.id.indicator);
    phoneEdit = (ClearEditText) findViewById(R.id.cet_phone);
    otherLoginLayout = (LinearLayout) findViewById(R.id.ll_otherLogin);
    switch (pagerState) {
      case MODE_LOGIN:
        indicatorView.setText("登录");
        phoneEdit.setHint("请输入手机号码登录/注册");
        otherLoginLayout.setVisibility(View.VISIBLE);
        break;
      case MODE_BIND:
        indicatorView.setText("绑定");
        phoneEdit.setHint("请输入手机号码绑定");
        otherLoginLayout.setVisibility(View.GONE);
        break;
      case MODE_REGISTER:
        indicatorView.setText("注册");
        phoneEdit.setHint("请输入手机号码登录/注册");
        otherLoginLayout.setVisibility(View.VISIBLE);
        break;
    }
    findViewById(R.id.btnBack).setOnClickListener(this);
    findViewById(R.id.img_weixin).setOnClickListener(this);
    findViewById(R.id.img_qq).setOnClickListener(this);
    phoneEdit.addTextChangedListener(phoneWatcher);
    nextButton = (Button) findViewById(R.id.btn_next);
    nextButton.setOnClickListener(this);

    verificationLayout = (RelativeLayout) findViewById(R.id.rl_Verification);
    phoneView = (TextView) findViewById(R.id.tv_phone);
    findViewById(R.id.rl_close).setOnClickListener(this);
    getCodeView = (TextView) findViewById(R.id.tv_getCode);
    getCodeView.setOnClickListener(this);
    codeEdit = (EditText) findViewById(R.id.et_code);
    codeEdit.addTextChangedListener(codeWatcher);
    digitView1 = (TextView) findViewById(R.id.tv_num1);
    digitView2 = (TextView) findViewById(R.id.tv_num2);
    digitView3 = (TextView) findViewById(R.id.tv_num3);
    digitView4 = (TextView) findViewById(R.id.tv_num4);
    digitViews = new TextView[4];
    digitViews[0] = digitView1;
    digitViews[1] = digitView2;
    digitViews[2] = digitView3;
    digitViews[3] = digitView4;
    cursorView1 = findViewById(R.id.cursor1);
    cursorView2 = findViewById(R.id.cursor2);
    cursorView3 = findViewById(R.id.cursor3);
    cursorView4 = findViewById(R.id.cursor4);
    cursorViews = new View[4];
    cursorViews[0] = cursorView1;
    cursorViews[1] = cursorView2;
    cursorViews[2] = cursorView3;
    cursorViews[3] = cursorView4;
    // Each box's cursor gets its own endless blink animator; codeWatcher ends all four and starts
    // only the one at the edit position.
    cursorAnimators = new ObjectAnimator[4];
    cursorAnimators[0] = createBlinkAnimator(cursorView1);
    cursorAnimators[1] = createBlinkAnimator(cursorView2);
    cursorAnimators[2] = createBlinkAnimator(cursorView3);
    cursorAnimators[3] = createBlinkAnimator(cursorView4);

    getVoiceLayout = (LinearLayout) findViewById(R.id.ll_getVoice);
    getVoiceLayout.setOnClickListener(this);
    retryLayout = (LinearLayout) findViewById(R.id.ll_retry);
    retryLayout.setOnClickListener(this);
    callingLayout = (LinearLayout) findViewById(R.id.ll_calling);
    voiceTimeView = (TextView) findViewById(R.id.tv_voiceTime);

    // Opens the soft keyboard on the phone field 500 ms after setup, through a Runnable posted on
    // that view.
    phoneEdit.postDelayed(new Runnable() {
      @Override
      public void run() {
        NetworkUtils.showSoftInput(mActivity, phoneEdit);
      }
    }, 500);
  }

  /**
   * Single dispatcher for both pages; each case either changes page state or starts one of the
   * request flows below.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnBack:
        finish();
        break;


      case R.id.btn_next: {

        switch (pagerState) {
          case MODE_LOGIN:
            com.umeng.analytics.b.b(mActivity, "NewLoginActivity_login_next");
            break;
          case MODE_BIND:
            com.umeng.analytics.b.b(mActivity, "NewLoginActivity_bind_next");
            break;
          case MODE_REGISTER:
            com.umeng.analytics.b.b(mActivity, "NewLoginActivity_register_next");
            break;
        }
        // Copies the typed number onto the code page; every later request reads the number from
        // phoneView, not from the editable field.
        phoneView.setText(phoneEdit.getText().toString());
        // Locks the phone page while the overlay is open; rl_close is the only branch that unlocks
        // it.
        phoneEdit.setEnabled(false);
        nextButton.setEnabled(false);
        verificationLayout.setVisibility(View.VISIBLE);
        // Starts the blinking cursor on the first box so the overlay opens in its empty state.
        cursorViews[0].setVisibility(View.VISIBLE);
        cursorAnimators[0].start();
        digitViews[0].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);
        if (phoneView.getText().toString().trim().equals(lastPhone) && countdown > 0 && countdown < 60) {
        } else {
          // In the sending branch the countdown is reset, a fresh handler and resetRunnable are
          // built, and an SMS code is requested with no picture code.
          countdown = 60;
          initHandler();
          sendSmsCode(phoneView.getText().toString().trim(), "");
        }
      }
      break;


      case R.id.ll_getVoice:            //获取语音验证码
      case R.id.ll_retry: {                     //重试验证
        com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, "语音验证码发送中...");
        // Clears canResend and swaps the voice and retry rows for the calling row before the
        // request, so neither row can be tapped again until the countdown's onFinish restores the
        // voice row.
        canResend = false;
        getVoiceLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        callingLayout.setVisibility(View.VISIBLE);
        // The 30-second lock starts before the server answers; a success in sendVoiceCode restarts
        // it from the full 30 seconds.
        startCountdown();
        sendVoiceCode(phoneView.getText().toString().trim(), "");
        VoiceCodeHelper.onVoiceCodeRequested();
      }
      break;

      case R.id.img_weixin: {
        com.umeng.analytics.b.b(this, "NewLoginActivity_weixin_login");//点击微信按钮
        // The install check runs before any loading dialog or handler is created, so a missing app
        // only shows a toast.
        if (!InstallAppUtils.getInstance().isWeixinInstalled(this)) {
          BdToastUtil.show("您尚未安装微信");
        } else {
          loginWithWeixin();
        }
      }
      break;

      case R.id.img_qq: {                             //qq登录
        com.umeng.analytics.b.b(this, "NewLoginActivity_qq_login");//点击qq登录
        if (!InstallAppUtils.getInstance().isAppInstalled(this, "com.tencent.mobileqq")) {
          BdToastUtil.show("您尚未安装QQ");
        } else {
          loginWithQq();
        }
      }
      break;

      case R.id.tv_getCode: {                      //重新获取验证码
        // The displayed number is checked here, untrimmed, before a resend; Next itself only
        // requires a non-empty field.
        if (!RequestParamsFactory.getInstance().isMobileValid(phoneView.getText().toString())) {
          BdToastUtil.show("对不起，您输入的手机号码不合法");
          return;
        }
        sendSmsCode(phoneView.getText().toString().trim(), "");
      }
      break;

      case R.id.rl_close:                                                // 关闭验证码页面，正常状态
        phoneEdit.setEnabled(true);
        nextButton.setEnabled(true);
        // Remembers the number so a reopen with the same number can be told apart.
        lastPhone = phoneView.getText().toString().trim();
        // Clearing the code may fire codeWatcher with start 0; the next three lines set box 0 as
        // current either way, so the next visit starts clean.
        codeEdit.setText("");
        cursorViews[0].setVisibility(View.VISIBLE);
        cursorAnimators[0].start();
        digitViews[0].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);
        verificationLayout.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Returns a stopped animator fading alpha from 0 to 1 over 500 ms and back, forever, so one
   * visible blink takes 1000 ms and only end() stops it.
   */
  private ObjectAnimator createBlinkAnimator(Object target) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f);
    objectAnimator.setDuration(500);
    objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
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

  /**
   * Releases what onCreate and the flows started: the resend runnable, four blink animators, soft
   * keyboard, broadcast receiver and countdown timer, and clears canResend as well.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    canResend = false;
    if (handler != null && resetRunnable != null) {
      handler.removeCallbacks(resetRunnable);
    }
    // Assumes initViews ran, since cursorAnimators is only filled there.
    for (int i = 0; i < cursorAnimators.length; i++) {
      cursorAnimators[i].end();
    }
    NetworkUtils.hideSoftInput(mActivity, phoneEdit);
    if (loginSuccessReceiver != null) {
      unregisterReceiver(loginSuccessReceiver);
    }
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  /**
   * 监听手机号输入，决定按钮是否可用
   */
  private TextWatcher phoneWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
      // Enables Next for any non-empty input, e.g. a single digit; number format is only checked
      // when the resend link is tapped.
      if (editable.length() >= 1) {
        nextButton.setEnabled(true);
      } else {
        nextButton.setEnabled(false);
      }
    }
  };

  /**
   * Maps each edit of the hidden code field onto the four boxes using the edit's start index.
   * Typing 1, 2, 3 gives starts 0, 1, 2 and the cursor sits on that box; deleting the last of
   * three digits gives start 2 with count 0 and moves it back.
   */
  private TextWatcher codeWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Starts of 4 or more are ignored, which keeps the array index in range.
      if (start < 4) {
        // All four cursors are ended and hidden and all borders reset to gray before one box is
        // highlighted, so exactly one box is active after each edit.
        for (int i = 0; i < cursorAnimators.length; i++) {
          cursorAnimators[i].end();
          cursorViews[i].setVisibility(View.GONE);
          digitViews[i].setBackgroundResource(R.drawable.shape_layout_bg_gray_stroke);
        }
        cursorViews[start].setVisibility(View.VISIBLE);
        cursorAnimators[start].start();
        digitViews[start].setBackgroundResource(R.drawable.shape_layout_blackstroke_bg);
        // Login fires only for an insertion beginning at index 3, i.e. typing the fourth digit,
        // when s holds the whole code such as 1234. A deletion at index 3 has count 0, and pasting
        // four digits at once starts at 0, so neither logs in.
        if (start == 3 && count != 0) {
          loginWithAccount(phoneView.getText().toString().trim(), s + "");
          com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, "登录中");
        }
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };


  /**
   * 有网络时发起登录请求，否则提示无网络
   */
  private void loginWithCode(String args, String code) {
    // Network is checked before the loading dialog, so an offline call shows only a toast;
    // otherwise onFinish dismisses the dialog after success or failure.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      BdToastUtil.show("无网络");
    } else {
      LoadingUtil.show(this);
      mHttpApi.loginByMobile(args, code, new OwnerInfoHttpHandlerImpl() {
        @Override
        public void onFinish() {
          super.onFinish();
          LoadingUtil.dismiss();
        }
      });
    }
  }


  /* 账户登录 */
  final void loginWithAccount(String phone, String code) {
    // Sends the phone, typed code and the third-party fields from the intent extras, any of which
    // may be null in a plain login; the handler's onFinish dismisses the loading dialog shown
    // here.
    LoadingUtil.show(this);
    mHttpApi.login(phone, code, userType, avatarUrl, userName, openId, unionId, new OwnerInfoHttpHandlerImpl() {
      @Override
      public void onFinish() {
        super.onFinish();
        LoadingUtil.dismiss();
      }
    });
  }

  /* 注册为小米推送设备 */
  final void registerPushId() {
    // Registers the stored push regId with the fixed arguments 2 and Yes; it is called only after
    // a third-party login returns an existing user, just before finish.
    Log.i("MiPush", "小米推送regId:" + mSp.getMiPushRegId());
    mHttpApi.registerPushDevice(2, mSp.getMiPushRegId(), "Yes", new StringHttpHandlerImpl() {
      @Override
      public void onFinish() {
        super.onFinish();
        LoadingUtil.dismiss();
      }
    });
  }


  /**
   * 发送短信验证码
   *
   * @param mobile 手机号
   * @param code   图片验证码
   */
  final void sendSmsCode(String mobile, String code) {

    // The resend link stays disabled until the server rejects the code request, the request fails
    // or the countdown finishes; a reply that is not valid JSON only prints the stack trace.
    getCodeView.setEnabled(false);
    LoadingUtil.show(mActivity);
    RequestParams requestParams = RequestParamsFactory.getInstance().getBaseParams();
    Date date = new Date();
    // milliseconds is read once so the mobile parameter and the v cookie below are built from the
    // same timestamp.
    long milliseconds = date.getTime();
    String encryptMobile = com.alipay.sdk.c.c.a(milliseconds + "NotRepeated");
    requestParams.put("mobile", encryptMobile);
    requestParams.put("smscode_version", 1);
    if (!StringUtils.isEmpty(code)) {
      // A picture code, when given, is sent trimmed and lower-cased, e.g. " AbC " becomes abc;
      // every caller of this method here passes an empty string, so the parameter is omitted.
      requestParams.put("picvcode", code.trim().toLowerCase());
    }
    // 发送验证码时必须携带实时生成的加密 cookie
    DefaultHttpClient httpClient = new DefaultHttpClient();
    final CookieStore cookies = httpClient.getCookieStore();
    // The v cookie value is the single-line Base64 RSA ciphertext of the mobile number, a hyphen
    // and the derived value; rsaEncrypt returns null when key parsing or encoding fails.
    BasicClientCookie c = new BasicClientCookie("v", rsaEncrypt(mobile + "-" + com.alipay.sdk.c.c.a(milliseconds + "NotRepeated")));
    // Version 0 cookie scoped to COOKIE_DOMAIN and the root path, so the store attaches it to
    // requests for that domain.
    c.setVersion(0);
    c.setDomain(ApiConfig.COOKIE_DOMAIN);
    c.setPath("/");
    cookies.addCookie(c);
    // 添加已保存的cookie
    if (cookieStore != null) {
      List<Cookie> cookieList = cookieStore.getCookies();
      for (Cookie cookie : cookieList) {
        cookies.addCookie(cookie);
      }
    }
    // This replaces the cookie store of the shared client, which affects every later request made
    // through ApiClient.client.
    ApiClient.client.setCookieStore(cookies);
    ApiClient.client.post(ApiConfig.HOST + "/captcha/7b8eb5592aac53a5", requestParams, new TextHttpResponseHandler() {

      @Override
      public void onSuccess(int statusCode, Header[] headers, String result) {
        try {
          JSONObject jsonObject = new JSONObject(result);
          // Codes 0 and -101 both start the resend lock; any other code re-enables the link and
          // shows the server's msg text.
          if (jsonObject.getString("code").equals("0")) {
          /* 图片验证码验证成功 */
            cookieStore = new DefaultHttpClient().getCookieStore();
            startCountdown();
          } else if (jsonObject.getString("code").equals("-101")) {
          /*图片验证码过期 */
            startCountdown();
          } else {
            getCodeView.setEnabled(true);
            BdToastUtil.show(jsonObject.getString("msg"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(int i, Header[] headers, String bytes, Throwable throwable) {
        // A transport or HTTP failure re-enables the resend link without starting the countdown,
        // so the user can retry at once.
        getCodeView.setEnabled(true);
        BdToastUtil.showResource(R.string.tip_requestSendSMSFail);
      }

      @Override
      public void onFinish() {
        // Dismisses the loading dialog shown at the top of sendSmsCode on every outcome.
        super.onFinish();
        LoadingUtil.dismiss();
      }
    });
  }

  /**
   * Encrypts the UTF-8 bytes of content with the embedded public key and returns single-line
   * Base64; Base64.DEFAULT wraps its output with line breaks, which the whitespace regex strips.
   * Returns null if encoding or key parsing throws, since both failures are swallowed.
   */
  private String rsaEncrypt(String content) {
    String result = null;
    byte[] encryptedBytes = null;
    PublicKey publicKey = null;
    try {
      encryptedBytes = content.getBytes("UTF-8");
      publicKey = parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDR1O54CDMp" +
              "RLBZ8DK9rJeBfDbz\r4c3AYuBmbDOVGCmkKfSkMha/SqrNT7wu6tyFQWx+zh5kxK8c5PjK5BB" +
              "fhaS++u0b\rtNERFQzIv8T/OoPrk2995mJEvTL+hm+Uez/RY5QyYGLDNt451gWQWoEQC5vT1C1i" +
              "\ryZY8IdBIOQHHk9z/2QIDAQAB\r");
    } catch (Exception e) {

    }
    if (encryptedBytes != null && publicKey != null) {
      result = new String(Base64.encode(rsaEncryptBytes(encryptedBytes, publicKey), Base64.DEFAULT)).replaceAll("\\s*", "");
    }
    return result;
  }

  private byte[] rsaEncryptBytes(byte[] content, PublicKey publicKey) {
    byte[] result = null;
    try {
      // PKCS#1 v1.5 encryption padding is randomized, so the same input gives different ciphertext
      // on each call; any failure returns null.
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      result = cipher.doFinal(content);
    } catch (Exception e) {

    }
    return result;
  }

  /**
   * Decodes the Base64 key text into X.509 SubjectPublicKeyInfo bytes and builds an RSA key from
   * them; a failure in the key factory or the cast yields null.
   */
  private PublicKey parsePublicKey(String publicKeyStr) {
    byte[] keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
    RSAPublicKey publicKey = null;
    try {
      KeyFactory keyFactory = KeyFactory.getInstance("RSA");
      publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
    } catch (Exception e) {

    }
    return publicKey;
  }

  /**
   * Builds a Handler on the calling thread's looper and a runnable that only sets canResend; each
   * Next that sends a code replaces both, and onDestroy removes the latest runnable.
   */
  private void initHandler() {
    handler = new Handler();
    resetRunnable = new Runnable() {
      @Override
      public void run() {
        canResend = true;
      }
    };
  }


  /**
   * Restarts an existing timer from the full 30 seconds rather than resuming it; the first call
   * creates it. Each tick shows whole seconds left, e.g. 12400 ms shows 12, and onFinish
   * re-enables the link, sets canResend and leaves only the voice row visible.
   */
  final void startCountdown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer.start();
    } else {
      countDownTimer = new CountDownTimer(resendLimit * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
          getCodeView.setEnabled(false);
          getCodeView.setText("重新获取验证码(" + ((millisUntilFinished / 1000)) + "）");
        }

        @Override
        public void onFinish() {
          canResend = true;
          getCodeView.setEnabled(true);
          getCodeView.setText("重新获取验证码");
          getVoiceLayout.setVisibility(View.VISIBLE);
          retryLayout.setVisibility(View.GONE);
          callingLayout.setVisibility(View.GONE);
        }
      };
      countDownTimer.start();
    }
  }


  /**
   * 第三方授权回调
   */
  private UMAuthListener umAuthListener = new UMAuthListener() {
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
      // A null bundle counts as failed authorization; otherwise a UMDataListener receives the
      // platform's user map.
      if (bundle != null) {
        socialService.b(NewLoginActivity.this, share_media, new SocializeListeners.UMDataListener() {
          @Override
          public void onStart() {

          }

          @Override
          public void onComplete(int i, Map<String, Object> map) {
            try {
              // Keys read from the map: openid, screen_name, and for the avatar figureurl_qq_2
              // under QQ or profile_image_url otherwise; QQ logins send an empty union id.
              if (map == null) return;
              //获取openid
              if (map.containsKey("openid")) {
                com.umeng.socialize.facebook.controller.a.a_2.a(NewLoginActivity.this, "数据加载中...");
                mHttpApi.checkThirdAccount(loginType, (String) map.get("openid"), new OwnerInfoHttpHandlerImpl() {
                  @Override
                  protected void onSuccess(ArrayList<OwnerInfo> ownerInfoList) {
                    // Expects a non-empty list; a Bind type does nothing here, an id of -1
                    // requests an SMS code for the number in phoneView, and any other reply is
                    // ignored.
                    OwnerInfo ownerInfo = ownerInfoList.get(0);
                    if (ownerInfo != null && ownerInfo.getType().equals("Bind")) {                   //绑定
                    } else if (ownerInfo != null && ownerInfo.getId() == -1) {                          //跳转到验证码页码注册
                      sendSmsCode(phoneView.getText().toString().trim(), "");
                    } else {
                    }
                  }

                  @Override
                  public void onFinish() {
                    super.onFinish();
                    LoadingUtil.dismiss();
                  }
                });
              }
              //第三方授权功能，获取用户资料
              submitThirdLogin((String) map.get("screen_name"), (String) map.get(loginType.equals("QQ") ? "figureurl_qq_2" : "profile_image_url"), (String) map.get("openid"), loginType.equals("QQ") ? "" : (String) map.get("unionid"));
            } catch (Exception e) {
              // Any exception here, such as a map value that is not a String or a null loginType,
              // is only printed.
              e.printStackTrace();
            }
          }
        });
      } else {
        // Each failure path dismisses the loading dialog shown by loginWithQq or loginWithWeixin
        // before the toast.
        LoadingUtil.dismiss();
        BdToastUtil.show("授权失败");
      }
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA share_media) {
      LoadingUtil.dismiss();
      BdToastUtil.show(e.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
      LoadingUtil.dismiss();
      BdToastUtil.show("取消授权");
    }
  };


  /**
   * QQ 登录
   */
  private void loginWithQq() {
    // loginType must be set before authorization starts, because umAuthListener reads it in its
    // callbacks. The QQ handler is built once from the app id and key resources and kept for later
    // taps.
    loginType = "QQ";
    if (qqHandler == null) {
      qqHandler = new com.umeng.socialize.sso.u_2(this, getResources().getString(R.string.QQ_APPID), getResources().getString(R.string.QQ_APPPKEY));
      qqHandler.e();
    }
    LoadingUtil.show(this);
    socialService.a(this, SHARE_MEDIA.QQ, umAuthListener);
  }

  /**
   * 微信登录
   */
  public void loginWithWeixin() {
    // Unlike QQ, a new WeChat handler is built from the app id and secret resources on every call.
    weixinHandler = new com.umeng.socialize.weixin.a.a_2(this,
            getResources().getString(R.string.WX_APPID),
            getResources().getString(R.string.WX_APPSECRET));
    weixinHandler.e();
    loginType = "WeChat";
    LoadingUtil.show(this);
    socialService.a(this, SHARE_MEDIA.WEIXIN, umAuthListener);
  }


  /**
   * 提交第三方授权信息
   */
  public void submitThirdLogin(final String nickName, final String imgUrl, final String openId, final String unionId) {
    mHttpApi.thirdPartyLogin(loginType, openId, unionId, imgUrl, new OwnerInfoHttpHandlerImpl() {
      @Override
      protected void onSuccess(ArrayList<OwnerInfo> ownerInfoList) {
        /**
         * 处理成功事件们
         */
        OwnerInfo ownerInfo = ownerInfoList.get(0);
        // Any returned id is saved, even 0 or -1, before the branches below decide what happens.
        mSp.setUserId(ownerInfo.getId());
        // A positive id means an existing account: the push id is registered and the screen
        // closes. Otherwise a Bind type switches the phone page to bind prompts, and anything else
        // switches to register mode.
        if (ownerInfo != null && ownerInfo.getId() > 0) {
          /**
           * 老用户
           */
          //注册为小米推送设备
          registerPushId();
          finish();
        } else if (ownerInfo != null && ownerInfo.getType().equals("Bind")) {
          /**
           * 绑定跳登录
           */
          phoneEdit.setText("");
          indicatorView.setText("绑定");
          phoneEdit.setHint("请绑定自己的示例品牌账户");
          otherLoginLayout.setVisibility(View.VISIBLE);
        } else {
          /**
           * 新用户
           */
          phoneEdit.setText("");
          // pagerState is read again only by the Next branch's switch; the title and hint are
          // updated directly below.
          pagerState = 2;
          indicatorView.setText("注册");
          phoneEdit.setHint("请输入手机号13800000000");
          otherLoginLayout.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public boolean onFailure(Throwable error, String content) {
        // Shows a fixed login-failure message; the false return goes back to the base handler.
        BdToastUtil.showResource(R.string.tip_requestLoginFail);
        return false;
      }
    });
  }


  /**
   * 获取语音验证码
   */
  final void sendVoiceCode(String mobile, String code) {
    // Unlike sendSmsCode, the mobile parameter here is the plain number, while the v cookie is
    // built the same way; the resend link is not disabled at the start.
    RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
    params.put("mobile", mobile);
    params.put("smscode_version", 1);
    if (!StringUtils.isEmpty(code)) {
      params.put("picvcode", code.trim().toLowerCase());
    }
    // 发送验证码时必须携带实时生成的加密 cookie
    Date date = new Date();
    long milliseconds = date.getTime();
    DefaultHttpClient httpClient = new DefaultHttpClient();
    final CookieStore cookies = httpClient.getCookieStore();
    BasicClientCookie c = new BasicClientCookie("v", rsaEncrypt(mobile + "-" + com.alipay.sdk.c.c.a(milliseconds + "NotRepeated")));
    c.setVersion(0);
    c.setDomain(ApiConfig.COOKIE_DOMAIN);
    c.setPath("/");
    cookies.addCookie(c);
    // 添加已保存的cookie
    if (cookieStore != null) {
      List<Cookie> cookieList = cookieStore.getCookies();
      for (Cookie cookie : cookieList) {
        cookies.addCookie(cookie);
      }
    }
    // Installs the merged store on the shared client, as sendSmsCode does.
    ApiClient.client.setCookieStore(cookies);
    ApiClient.client.post(ApiConfig.HOST + "/captcha/voice-sms", params, new TextHttpResponseHandler() {

      @Override
      public void onSuccess(int statusCode, Header[] headers, String result) {
        try {
          JSONObject jsonObject = new JSONObject(result);
          // Code 0 sets canResend, restarts the 30-second lock and marks voiceCodeSent; -101
          // closes the whole screen; any other code re-enables the resend link and shows msg.
          if (jsonObject.getString("code").equals("0")) {
            NewLoginActivity.this.canResend = true;
            startCountdown();
            voiceCodeSent = true;
          } else if (jsonObject.getString("code").equals("-101")) {
            //图片验证码过期
            finish();
          } else {
            getCodeView.setEnabled(true);
            BdToastUtil.show(jsonObject.getString("msg"));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(int i, Header[] headers, String bytes, Throwable throwable) {
        // A failed request only shows a toast; the calling row stays visible until the countdown
        // started in onClick finishes and restores the voice row.
        BdToastUtil.showResource(R.string.tip_requestSendSMSFail);
      }

      @Override
      public void onFinish() {
        super.onFinish();
        LoadingUtil.dismiss();
      }
    });
  }


}
