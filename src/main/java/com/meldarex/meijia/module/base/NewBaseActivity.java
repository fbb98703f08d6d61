/*
 * Lighter base for newer screens. onCreate registers the screen with the application list and
 * ActivityCollectorUtils, caches SharedPreferMgr, sets the subclass layout and binds views;
 * onDestroy removes it from both registries. Unlike BaseActivity it keeps no destroyed flag and
 * offers no toast or share helpers.
 */
package com.meldarex.meijia.module.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.utils.ActivityCollectorUtils;

/**
 * 新页面基类：加载getLayoutId()的布局并绑定视图；initData、initView由子类自行调用。
 * Back handling (goBack) is left to the subclasses.
 */
public abstract class NewBaseActivity extends AppCompatActivity {

    public SharedPreferMgr mSharedPreferMgr;
    private MJBangApp mMJBangApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMJBangApp = (MJBangApp) getApplication();
        // Paired with removeActivity in onDestroy; exit() relies on this list to find open
        // screens.
        mMJBangApp.addActivity(this);
        ActivityCollectorUtils.addActivity(this);
        mSharedPreferMgr = SharedPreferMgr.getInstance();
        // Must precede ButterKnife.bind so the annotated views exist when they are looked up.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    /**
     * 布局id
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public NewBaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollectorUtils.removeActivity(this);
        // The application field is set in onCreate, so this assumes onCreate ran to that point.
        mMJBangApp.removeActivity(this);
    }
}
