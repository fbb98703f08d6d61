package com.meldarex.meijia.adapter;

import android.content.Context;

/**
 * 一线品牌列表(旧界面用的名字), 与 HomeSubInclusiveBrandAdapter 相同
 */
public class BrandAdapter extends HomeSubInclusiveBrandAdapter {

    public BrandAdapter(Context context) {
        super(context);
    }
}
