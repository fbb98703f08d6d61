package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.module.home.v.ComplaintActivity;
import com.meldarex.meijia.activity.InvitationActivity;
import com.meldarex.meijia.activity.LoginActivity;
import com.meldarex.meijia.module.mine.v.AboutActivity;
import com.meldarex.meijia.activity.QCodeBuyH5Activity;
import com.meldarex.meijia.activity.consult.ConsultIndexActivity;
import com.meldarex.meijia.activity.consult.OnlyForTopManActivity;
import com.meldarex.meijia.activity.decarationlive.UserDecorateAliveActivity;
import com.meldarex.meijia.activity.orders.NewMyOrderActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanGetReadPoint;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.newbean.NBeanMsg;
import de.hdodenhof.circleimageview.CircleImageView;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 我的
public class UserDataActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_USER_INFO = 1;

    private static final int REQUEST_LOGIN_REFRESH = 2;

    private CircleImageView userImg;

    private TextView userAccountView, userNameView;

    private View uncompletedImg;

    BeanGetReadPoint readPoint;

    private RelativeLayout qcodeLayout;
    private RelativeLayout setLayout;
    private View walletRedCircle;// 我的钱包 小红点
    View decorateRedCircle, serviceRedCircle;
    /** 消息提示小红点 */
    ImageView notifyImg;

    private long lastBackTime;
    /**
     * Static, so the message list set by setMsgList is shared across instances and outlives this
     * activity.
     */
    private static List<NBeanMsg> msgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userdata);

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so changes made in other screens, such as login or profile edits,
        // show on return.
        refreshUserInfo();
        if (mSp.isLogin()) {
            LoginHelper.refreshLoginState(mActivity, mSp, new UserDataResumeLoginCallback(this));
        }

        // Unread counts are only fetched for a logged-in user.
        if (mSp.isLogin()) {
            loadMsgUnread();
        }

        // Marks messages unread on the first unread id and stops; only if the loop reaches the
        // last item with all read is the flag cleared. An empty list leaves the flag untouched.
        for (int i = 0; i < msgList.size(); i++) {
            NBeanMsg msg = msgList.get(i);

            // The read state is stored per mobile number of the current member.
            if (!mSp.isMsgRead(mSp.getMember().getMobile(), msg.id)) {
                mSp.setMsgUnread(true, mSp.getMember().getMobile());
                break;
            }

            if (i == msgList.size() - 1) {
                mSp.setMsgUnread(false, mSp.getMember().getMobile());
            }
        }

        if (mSp.hasWalletRedPoint(mSp.getMember().getMobile())) {
            walletRedCircle.setVisibility(View.VISIBLE);
        } else {
            walletRedCircle.setVisibility(View.GONE);
        }
    }

    private void loadQcodeList() {
        DialogUtils.showLoading(mActivity);
        RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
        params.put("page", 1);
        params.put("limit", 10);
        ApiClient.httpClient.get(ApiConfig.BASE_URL + "/api/q-code/q-code-list", params, new QcodeListCallback(this));
    }


    public static void setMsgList(List<NBeanMsg> msgList) {
        UserDataActivity.msgList = msgList;
    }

    private void loadMsgUnread() {
        mHttpApi.getReadPoint(new ReadPointCallback(this));
    }

    private void initViews() {
        setLayout = (RelativeLayout) findViewById(R.id.rl_set);
        setLayout.setOnClickListener(this);
        notifyImg = (ImageView) findViewById(R.id.iv_noyify);
        decorateRedCircle = findViewById(R.id.iv_redCircle_zxdd);
        serviceRedCircle = findViewById(R.id.iv_redCircle_fwdd);
        walletRedCircle = findViewById(R.id.iv_redCircle_wallet);

        uncompletedImg = findViewById(R.id.user_uncompleted_img);

        qcodeLayout = (RelativeLayout) findViewById(R.id.view_qcode);
        // The QR code entry is shown only when enabled; it is never hidden again here.
        if (mSp.isQcodeVisible()) {
            qcodeLayout.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.view_alive).setOnClickListener(this);
        findViewById(R.id.view_info).setOnClickListener(this);
        findViewById(R.id.view_decorate).setOnClickListener(this);
        findViewById(R.id.view_service).setOnClickListener(this);
        findViewById(R.id.view_shopping).setOnClickListener(this);
        findViewById(R.id.view_collection).setOnClickListener(this);
        findViewById(R.id.view_evaluation).setOnClickListener(this);
        findViewById(R.id.view_gift_card).setOnClickListener(this);
        findViewById(R.id.btn_777set).setOnClickListener(this);
        findViewById(R.id.view_complaint).setOnClickListener(this);
        findViewById(R.id.view_partner_income).setOnClickListener(this);
        findViewById(R.id.view_mall).setOnClickListener(this);

        qcodeLayout.setOnClickListener(this);

        userImg = (CircleImageView) findViewById(R.id.userImg);
        userNameView = (TextView) findViewById(R.id.userName);
        userAccountView = (TextView) findViewById(R.id.userAccount);

        // The partner income entry shows only when the top-man flag is exactly "Yes".
        if(!UserManager.getInstance().getTopManFlag().equals("Yes")){
            findViewById(R.id.view_partner_income).setVisibility(View.GONE);
        }else{
            findViewById(R.id.view_partner_income).setVisibility(View.VISIBLE);
        }
    }

    final void refreshUserInfo() {
        BeanMember m = mSp.getMember();

        XBeanMember x = XBeanHelper.getInstance().getXBeanMember(m);

        // The avatar is loaded even when logged out, from whatever member is stored.
        ImageLoaderMgr.getInstance().displayImage(x.getAvatar_url(), userImg, false);

        if (mSp.isLogin()) {
            userNameView.setText(x.getNickname());
            userAccountView.setText("账号:" + x.getMobile());
        } else {
            userNameView.setText("登录/注册");
            userAccountView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is built per tap; each branch sets its own target.
        Intent i = new Intent();

        switch (v.getId()) {
            case R.id.view_about:// 关于
                i.setClass(mActivity, AboutActivity.class);
                startActivity(i);
                break;

            case R.id.rl_set:// 设置
                // Tells settings whether there is an unread suggestion reply; a null readPoint
                // counts as read.
                if (readPoint != null && readPoint.getSuggestionPoint().equals("Yes")) {
                    i.putExtra("key_notread", true);
                } else {
                    i.putExtra("key_notread", false);
                }
                i.setClass(mActivity, SettingsActivity.class);
                startActivity(i);
                break;

            case R.id.view_info://个人信息
                if (mSp.isLogin()) {
                    i.setClass(mActivity, UserInfoActivity.class);
                    startActivityForResult(i, REQUEST_USER_INFO);
                } else {
                    i.setClass(mActivity, LoginActivity.class);
                    startActivity(i);
                }
                break;

            case R.id.view_partner_income:
                OnlyForTopManActivity.start(this);
                break;


            case R.id.view_alive://装修直播
                MobclickAgent.onEvent(mActivity, "myDecorationAliveClick");
                i.setClass(mActivity, UserDecorateAliveActivity.class);
                startActivity(i);
                break;

            case R.id.view_qcode://二维码
                MobclickAgent.onEvent(mActivity, "userdataMyQcode");
                if (mSp.isLogin()) {
                    // Logged-in users who still need to buy a QR code go to the purchase page
                    // instead of their code.
                    if (mSp.needBuyQcode()) {
                        QCodeBuyH5Activity.start(mActivity);
                    } else {
                        i.setClass(mActivity, MyQcodeActivity.class);
                        startActivity(i);
                    }
                } else {
                    i.setClass(mActivity, LoginActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.view_decorate://装修订单
                if (mSp.isLogin()) {
                    // The red dot is hidden as soon as the order screen is opened, before any
                    // server update.
                    decorateRedCircle.setVisibility(View.GONE);
                    i.setClass(mActivity, NewMyOrderActivity.class);
                    startActivity(i);
                } else {
                    i.setClass(mActivity, LoginActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.view_service://服务订单
                if (mSp.isLogin()) {
                    serviceRedCircle.setVisibility(View.GONE);
                    // The read point data is passed under an empty key, so the receiver must read
                    // it with "".
                    i.putExtra("", readPoint);
                    i.setClass(mActivity, UserServiceOrderActivity.class);
                    startActivity(i);
                } else {
                    i.setClass(mActivity, LoginActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.view_gift_card://我的钱包
                MobclickAgent.onEvent(mActivity, "userDataMyWallet");
                if (mSp.isLogin()) {
                    walletRedCircle.setVisibility(View.GONE);
                    // Clearing the wallet dot also clears the stored flag so it stays hidden after
                    // the next resume.
                    mSp.setWalletRedPoint(false, mSp.getMember().getMobile());
                    i.setClass(mActivity, MyWalletActivity.class);
                    startActivity(i);
                } else {
                    i.setClass(mActivity, LoginActivity.class);
                    startActivity(i);
                }
                break;

            case R.id.view_mall://装修商城
                i.setClass(mActivity, ConsultIndexActivity.class);
                startActivity(i);
                break;


            case R.id.view_complaint:
                MobclickAgent.onEvent(mActivity, "UserDataActivity_Complaint_Click");
                i.setClass(mActivity, ComplaintActivity.class);
                startActivity(i);
                break;
            case R.id.btn_777set:
                MobclickAgent.onEvent(mActivity, "userDataInvitationClick");
                if (mSp.isLogin()) {
                    i.setClass(mActivity, InvitationActivity.class);
                    startActivity(i);
                } else {
                    i.setClass(mActivity, LoginActivity.class);
                    startActivity(i);
                }
                break;
        }
    }

    private void loadCounts() {
        mHttpApi.getUserCounts(new UserCountsCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so cancelling leaves the screen as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_USER_INFO:
                    refreshUserInfo();
                    break;
                case REQUEST_LOGIN_REFRESH:
                    LoginHelper.refreshLoginState(mActivity, mSp, new UserDataResultLoginCallback(this));
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监控/拦截/屏蔽返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            // Back exits only when pressed again within 2000 ms, e.g. at 1500 ms after the toast;
            // a later press just shows the toast again.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                BdToastUtil.show("再按一次退出程序");
                lastBackTime = System.currentTimeMillis();
            } else {
                finish();
            }

            // Back is always consumed here, so the default handling never runs for it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * The user's Q codes: with at least one, "my Q code" opens; with none, the purchase page.
     */
    static class QcodeListCallback extends JsonHttpResponseHandler {
        private final UserDataActivity activity;

        QcodeListCallback(UserDataActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            DialogUtils.dismissLoading();
            if (response.optInt("status") != 200) {
                BdToastUtil.show(response.optString("message"));
                return;
            }
            JSONArray data = response.optJSONArray("data");
            if (data != null && data.length() > 0) {
                activity.startActivity(new Intent(activity, MyQcodeActivity.class));
            } else {
                QCodeBuyH5Activity.start(activity);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            DialogUtils.dismissLoading();
            BdToastUtil.show("网络异常，请稍后再试");
        }
    }


    /** On resume: the header follows the confirmed login state, and a logged-in user's counts load. */
    static class UserDataResumeLoginCallback implements LoginHelper.LoginCallback {
        private final UserDataActivity activity;

        UserDataResumeLoginCallback(UserDataActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean isLogin) {
            activity.refreshUserInfo();
            if (isLogin) {
                activity.loadCounts();
            }
        }
    }

    /** Back from logging in: the header, the unread marks and the counts are loaded for the user. */
    static class UserDataResultLoginCallback implements LoginHelper.LoginCallback {
        private final UserDataActivity activity;

        UserDataResultLoginCallback(UserDataActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean isLogin) {
            activity.refreshUserInfo();
            if (isLogin) {
                activity.loadMsgUnread();
                activity.loadCounts();
            }
        }
    }

    /**
     * Keeps the read marker (settings reads its suggestion flag) and shows the red dots of
     * messages, decoration orders and service orders that have something unread.
     */
    static class ReadPointCallback implements ApiCallbacks.ApiCallback {
        private final UserDataActivity activity;

        ReadPointCallback(UserDataActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(HashMap<String, String> headers, Object result) {
            if (!(result instanceof BeanGetReadPoint)) {
                return;
            }
            BeanGetReadPoint point = (BeanGetReadPoint) result;
            activity.readPoint = point;
            activity.notifyImg.setVisibility("Yes".equals(point.getMessagePoint()) ? View.VISIBLE : View.GONE);
            activity.decorateRedCircle.setVisibility("Yes".equals(point.getOrderPoint()) ? View.VISIBLE : View.GONE);
            activity.serviceRedCircle.setVisibility("Yes".equals(point.getSeverOrderPoint())
                    || "Yes".equals(point.getSeverConsultationPoint()) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFailed(BeanError error) {
        }
    }

    /**
     * The user's counts (api/user/MineContentNew: groups of items with a badge and a "redpoint"
     * count): unread system messages ("xtxx") and decoration orders ("zxdd") with something new
     * also show their red dots.
     */
    static class UserCountsCallback extends JsonHttpResponseHandler {
        private final UserDataActivity activity;

        UserCountsCallback(UserDataActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            JSONArray groups = response.optJSONArray("data");
            if (response.optInt("status") != 200 || groups == null) {
                return;
            }
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.optJSONObject(i);
                JSONArray items = group == null ? null : group.optJSONArray("items");
                if (items == null) {
                    continue;
                }
                for (int j = 0; j < items.length(); j++) {
                    JSONObject item = items.optJSONObject(j);
                    if (item == null || item.optInt("redpoint") <= 0) {
                        continue;
                    }
                    if ("xtxx".equals(item.optString("badge"))) {
                        activity.notifyImg.setVisibility(View.VISIBLE);
                    } else if ("zxdd".equals(item.optString("badge"))) {
                        activity.decorateRedCircle.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        }
    }
}
