package com.meldarex.meijia.adapter;

import android.content.Context;

/**
 * 合同列表(旧界面用的名字), 与 ContractAdapter 相同
 */
public class OrderListAdapter extends ContractAdapter {

    public OrderListAdapter(Context context) {
        super(context);
    }
}
