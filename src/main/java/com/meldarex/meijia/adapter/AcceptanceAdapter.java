package com.meldarex.meijia.adapter;

import android.content.Context;

import com.meldarex.meijia.module.Bean.NBeanAcceptanceCheck;

import java.util.List;

/**
 * 验收项列表(旧界面用的名字), 与 SubAcceptanceAdapter 相同
 */
public class AcceptanceAdapter extends SubAcceptanceAdapter {

    public AcceptanceAdapter(Context context, List<NBeanAcceptanceCheck> list) {
        super(context, list);
    }
}
