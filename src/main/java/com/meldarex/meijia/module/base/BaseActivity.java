package com.meldarex.meijia.module.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.utils.ActivityCollectorUtils;

/**
 * 页面基类：加载getLayoutId()的布局并绑定视图，持有应用实例与SharedPreferMgr。
 * initView和initData由子类在onCreate中自行调用，基类不调用。
 */
public abstract class BaseActivity extends AppCompatActivity {

    public BaseActivity mMJBActivity;
    public MJBangApp mMJBangApp;
    public SharedPreferMgr mSharedPreferMgr;
    /**
     * 页面销毁后为true，晚到的回调据此不再操作页面
     */
    public boolean isDestroy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMJBActivity = this;
        mMJBangApp = (MJBangApp) getApplication();
        mMJBangApp.addActivity(this);
        // The login screen takes itself off this list again right after super.onCreate.
        ActivityCollectorUtils.addActivity(this);
        mSharedPreferMgr = SharedPreferMgr.getInstance();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public BaseActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void ShowToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 关闭页面，带左滑退出动画
     */
    public void goBack() {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        ActivityCollectorUtils.removeActivity(this);
        mMJBangApp.removeActivity(this);
    }
}
