/*
 * Lighter fragment base. onCreateView caches SharedPreferMgr and returns the subclass view, then
 * onViewCreated calls initData once for each view creation. There is no lazy-loading or visibility
 * tracking, so data loads as soon as the view exists.
 */
package com.meldarex.meijia.module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.meijia.manager.SharedPreferMgr;

/**
 * 新Fragment基类：onCreateView返回initView(inflater, container)的视图，视图创建后调用一次initData。
 */
public abstract class NewBaseFragment extends Fragment {

    public SharedPreferMgr mSharedPreferMgr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned here rather than in onAttach, so the field is null before the first
        // onCreateView.
        mSharedPreferMgr = SharedPreferMgr.getInstance();
        return initView(inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs again each time the view is recreated, for example after the fragment returns from
        // the back stack.
        initData();
    }

    /**
     * 初始化视图，返回Fragment的根视图
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    /**
     * 加载数据
     */
    protected abstract void initData();

    /**
     * 返回键；返回true表示Fragment已处理
     */
    public abstract boolean onBackPressed();
}
