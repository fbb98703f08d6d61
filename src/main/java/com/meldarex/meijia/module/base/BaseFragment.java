/*
 * Base for fragments. onAttach caches the host activity, the application cast to MJBangApp and the
 * SharedPreferMgr singleton, and keeps the host as a BackHandledInterface when it implements one.
 * The base class only ever sets isVisible; isPrepared and isLoad are left to subclasses. initData
 * can run both from onActivityCreated and from setUserVisibleHint(true), so it may be called more
 * than once and must guard itself with those flags.
 */
package com.meldarex.meijia.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.meijia.manager.SharedPreferMgr;

/**
 * Fragment基类（懒加载）：onCreateView返回initView()的视图；initData在视图创建后和每次对用户可见时调用，
 * 子类用isPrepared（视图已建好）、isVisible（当前可见）、isLoad（已加载过）决定是否真正加载。
 * 宿主实现BackHandledInterface时，显示中的Fragment通过它登记，以便宿主把返回键先交给Fragment。
 */
public abstract class BaseFragment extends Fragment {

    public Activity mMJActivity;
    public MJBangApp mMJBangApp;
    public SharedPreferMgr mSharedPreferMgr;

    /**
     * 视图是否已初始化
     */
    protected boolean isPrepared;
    /**
     * 当前是否对用户可见
     */
    protected boolean isVisible;
    /**
     * 数据是否已加载
     */
    protected boolean isLoad;

    protected BackHandledInterface mBackHandledInterface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mMJActivity = getActivity();
        // The cast requires the application class to be MJBangApp.
        mMJBangApp = (MJBangApp) mMJActivity.getApplication();
        mSharedPreferMgr = SharedPreferMgr.getInstance();
        if (mMJActivity instanceof BackHandledInterface) {
            mBackHandledInterface = (BackHandledInterface) mMJActivity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the first initData call after the view is returned from initView and the host is
        // created.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 告诉宿主当前显示的是哪个Fragment
        if (mBackHandledInterface != null) {
            // Each onStart registers again, so the host holds the fragment that started most
            // recently.
            mBackHandledInterface.setSelectedFragment(this);
        }
    }

    /**
     * ViewPager切换页面时调用；变为可见时再尝试加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, or even before onAttach. initData is still
        // called then, which is why implementations must check isPrepared before using views.
        if (getUserVisibleHint()) {
            isVisible = true;
            initData();
        } else {
            isVisible = false;
        }
    }

    /**
     * 初始化视图，返回Fragment的根视图
     */
    protected abstract View initView();

    /**
     * 加载数据
     */
    protected abstract void initData();

    /**
     * 返回键；返回true表示Fragment已处理，宿主不再处理
     */
    public abstract boolean onBackPressed();

    /**
     * 宿主Activity实现，记录当前显示的Fragment
     */
    public interface BackHandledInterface {
        void setSelectedFragment(BaseFragment selectedFragment);
    }
}
