package com.meldarex.meijia.adapter;

import android.content.Context;

import com.meldarex.meijia.module.Bean.NBeanCaseDesign;

/**
 * 案例详情的"猜你喜欢"(旧界面用的名字), 与 GuessYouLikeAdapter 相同
 */
public class GuessAdapter extends GuessYouLikeAdapter {

    public GuessAdapter(Context mContext, NBeanCaseDesign nBeanCaseDesign) {
        super(mContext, nBeanCaseDesign);
    }
}
