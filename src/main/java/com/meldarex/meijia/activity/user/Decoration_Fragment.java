/*
 * Company home screen, built as an activity: it shows the name, face, account label and counters
 * from the user index, and its rows open the profile editor and other screens. onCreate fills the
 * views from the cached index if there is one, then requests a fresh one, and UserIndexCallback
 * refills them and replaces the cache. The back key has to be pressed twice within two seconds to
 * close the screen.
 */
package com.meldarex.meijia.activity.user;

import com.meldarex.meijia.manager.UserSession;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.JsonBeanUserIndex;
import com.meldarex.meijia.image.ImageHelper;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.net.CacheHelper;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.data.BaseCallback;

/**
 * 装修公司--个人界面
 *
 *
 */
public class Decoration_Fragment extends BaseActivity implements View.OnClickListener {

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;

    private TextView nameText;
    private TextView attentionText;
    private TextView fansText;
    private TextView ordersText;
    private ImageView headImage;
    private TextView accountText;
    private String accountName;
    private String loginType;
    private TextView huabaoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decoration);
        loginType = UserSession.getLoginType();
        accountName = UserSession.getAccount();
        initViews();
        // The cached index is shown before loadUserIndex so the screen has content at once; the
        // fresh reply overwrites it.
        JsonBeanUserIndex index = (JsonBeanUserIndex) CacheHelper.getInstance(this).getCache(JsonBeanUserIndex.class);
        if (index != null){
            fillIndex(index);
        }
        loadUserIndex();
    }

    private void loadUserIndex(){
        ApiClient.getInstance().getUserIndex(new UserIndexCallback(this));
    }

    private void initViews() {
        nameText = (TextView) findViewById(R.id.name);
        headImage = (ImageView) findViewById(R.id.img_myhead);
        accountText = (TextView)findViewById(R.id.zhanghao);
        ordersText = (TextView) findViewById(R.id.ddNum);
        attentionText = (TextView) findViewById(R.id.gzNum);
        fansText = (TextView) findViewById(R.id.fsNum);
        huabaoText = (TextView) findViewById(R.id.hbNum);
        findViewById(R.id.editdata).setOnClickListener(this);
        findViewById(R.id.picLayout).setOnClickListener(this);
        findViewById(R.id.setLayout).setOnClickListener(this);
        findViewById(R.id.praiseLayout).setOnClickListener(this);
        findViewById(R.id.gzLayout).setOnClickListener(this);
        findViewById(R.id.fsLayout).setOnClickListener(this);
        findViewById(R.id.ddLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Intent for each click; each case sets only its target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.editdata:
                intent.setClass(this, DecorationUserInfoActivity.class);      // 编辑公司信息
                startActivity(intent);
                break;
            case R.id.gzLayout:                                             // 关注
                intent.setClass(this, FocusActivity.class);
                startActivity(intent);
                break;
            case R.id.fsLayout:                                             // 粉丝
                intent.setClass(this, FansActivity.class);
                startActivity(intent);
                break;
            case R.id.ddLayout:
                intent.setClass(this, IndentActivity.class);
                startActivity(intent);
                break;
            case R.id.picLayout:                                            // 画报
                intent.setClass(this, MyPictorialListActivity.class);
                startActivity(intent);
                break;
            case R.id.praiseLayout:                                         // 反馈建议
                intent.setClass(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.setLayout:                                            // 设置
                intent.setClass(this, SettingsActivity.class);
                startActivity(intent);
                break;
        }
    }

    final void fillIndex(JsonBeanUserIndex index){
        nameText.setText(index.getData().getNickname());
        ImageHelper.getInstance().displayImage(index.getData().getFace(), headImage);
        // An empty login type shows the account name; the three known types get a label, and any
        // other type leaves the text untouched.
        if(TextUtils.isEmpty(loginType)){
            accountText.setText("账号："+accountName);
        }else if(loginType.equals("weibo")){
            accountText.setText("新浪微博登录");
        }else if(loginType.equals("qq")){
            accountText.setText("腾讯登录");
        }else if(loginType.equals("weixin")){
            accountText.setText("微信登录");
        }
        attentionText.setText(index.getData().getAttention());
        fansText.setText(index.getData().getFans());
        // Counts are wrapped in parentheses, e.g. 3 orders shows "(3)".
        ordersText.setText("(" + index.getData().getOrders() + ")");
        huabaoText.setText("(" + index.getData().getHuabaoNum() + ")");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the toast and records that time; a press at 11500
            // ms (1500, not over 2000) finishes, and one at 12500 ms (2500 > 2000) shows the toast
            // again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                BdToastUtil.show("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /** A code-200 index is shown and cached for the next start; otherwise the server message. */
    static class UserIndexCallback extends BaseCallback<JsonBeanUserIndex> {
        private final Decoration_Fragment activity;

        UserIndexCallback(Decoration_Fragment activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonBeanUserIndex response) {
            if (response.getCode() == 200) {
                // Filled first, then cached; onCreate reads this cached copy on the next start.
                activity.fillIndex(response);
                CacheHelper.getInstance(activity).put(response);
            } else {
                BdToastUtil.show(response.getMsg());
            }
        }
    }
}
