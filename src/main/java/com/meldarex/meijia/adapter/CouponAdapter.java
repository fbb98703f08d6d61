package com.meldarex.meijia.adapter;

import android.content.Context;

import com.meldarex.meijia.module.Bean.NBeanCoupons;

import java.util.List;

/**
 * 礼券列表(旧界面用的名字), 与 GiftTicketAdapter 相同
 */
public class CouponAdapter extends GiftTicketAdapter {

    public CouponAdapter(List<NBeanCoupons> nBeanCoupons, Context context, String type, NBeanCoupons mSelectNBeanCoupons) {
        super(nBeanCoupons, context, type, mSelectNBeanCoupons);
    }
}
