/*
 * Lists the user's Q codes, showing each code's amount and its discount amount as whole numbers. A
 * new integer NumberFormat is built on every row bind.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.newbean.NBeanQcode;

import java.text.NumberFormat;
import java.util.List;

/**
 * 我的Q码列表: 金额和可抵用金额, 按整数显示
 */
public class QcodeListAdapter extends BaseAdapter {

    private Context context;
    private List<NBeanQcode> qcodes;

    public QcodeListAdapter(Context context, List<NBeanQcode> qcodes, ListView listView) {
        this.context = context;
        this.qcodes = qcodes;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return qcodes == null ? 0 : qcodes.size();
    }

    @Override
    public Object getItem(int position) {
        return qcodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_qcode, parent, false);
        }
        TextView money = (TextView) convertView.findViewById(R.id.tv_money);
        TextView discount = (TextView) convertView.findViewById(R.id.tv_discount);
        NBeanQcode qcode = qcodes.get(position);
        // An integer instance uses the default locale's grouping and rounds half-even, so 1234.6
        // shows as "1,235" in an English locale.
        NumberFormat num = NumberFormat.getIntegerInstance();
        num.setMaximumFractionDigits(0);
        money.setText("" + num.format(qcode.money));
        // The discount is wrapped as "可抵用<amount>元", while the main amount has no unit.
        discount.setText("可抵用" + num.format(qcode.discount_money) + "元");
        return convertView;
    }
}
