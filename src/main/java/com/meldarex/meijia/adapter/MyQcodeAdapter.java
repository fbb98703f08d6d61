/*
 * Lists QCodeBean entries, showing each amount and its discount as whole numbers formatted for the
 * locale. Rows are built through ASBaseAdapter using the item_my_qcode layout.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.QCodeBean;
import com.meldarex.meijia.widget.XListView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class MyQcodeAdapter extends ASBaseAdapter {
    private ArrayList<QCodeBean> mList;

    public MyQcodeAdapter(Context context, ArrayList<QCodeBean> mList, XListView xListView) {
        super(xListView, context);
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_my_qcode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder h) {
        TextView money = (TextView) h.obtainView(convertView, R.id.tv_money);
        TextView discount_money = (TextView) h.obtainView(convertView, R.id.tv_discount);
        QCodeBean qcode = mList.get(position);
        // The integer format drops the fraction and adds locale grouping, so 1234 may show as
        // "1,234".
        NumberFormat num = NumberFormat.getIntegerInstance();
        num.setMaximumFractionDigits(0);
        money.setText(""+num.format(qcode.money));
        // Shows "可抵用" plus the formatted discount plus "元", for example 可抵用50元.
        discount_money.setText("可抵用"+num.format(qcode.discount_money)+"元");
        return convertView;
    }
}
