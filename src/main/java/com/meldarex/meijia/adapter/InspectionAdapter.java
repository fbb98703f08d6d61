/*
 * Lists house inspections, showing the community, the time and the number of sign-ups, on rows
 * laid out by BaseListAdapter. When an OnResultListener is given, each row shows a sign-up button.
 * The button posts that row's city id, community and time through HttpApi. A successful response
 * object goes to the listener, and a failure shows the returned message in a toast.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.BeanHomeInspection;
import com.meldarex.meijia.utils.BdHttpClient;
import com.meldarex.meijia.widget.HttpApi;

import java.util.List;

/**
 * 验房列表: 小区、验房时间和已报名户数.
 * 带 OnResultListener 时(免费验房页)每行有"我也报名"按钮, 以该行的城市、小区和时间报名, 结果交给界面.
 */
public class InspectionAdapter extends BaseListAdapter {

    private List<BeanHomeInspection> inspections;
    /**
     * When null, the sign-up button is hidden on every row.
     */
    private OnResultListener resultListener;

    public InspectionAdapter(Context context, List<BeanHomeInspection> inspections) {
        // The two-argument form passes no listener, giving a read-only list without sign-up
        // buttons.
        this(context, inspections, null);
    }

    public InspectionAdapter(Context context, List<BeanHomeInspection> inspections, OnResultListener resultListener) {
        super(context);
        this.inspections = inspections;
        this.resultListener = resultListener;
    }

    @Override
    public int getCount() {
        return inspections == null ? 0 : inspections.size();
    }

    @Override
    public Object getItem(int position) {
        return inspections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getLayoutId() {
        // Layout used for every row, reported to BaseListAdapter.
        return R.layout.item_inspection;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView community = (TextView) holder.findView(convertView, R.id.tv_community);
        TextView time = (TextView) holder.findView(convertView, R.id.tv_time);
        TextView num = (TextView) holder.findView(convertView, R.id.tv_num);
        Button sign = (Button) holder.findView(convertView, R.id.btn_sign);

        final BeanHomeInspection inspection = inspections.get(position);
        community.setText(inspection.getCommunity());
        time.setText(inspection.getHomeInspectionTime());
        // The count is embedded in the text. For example, a count of 5 shows "已有5户报名".
        num.setText("已有" + inspection.getNum() + "户报名");

        // Visibility is set in both branches, because a recycled row may still carry the other
        // state.
        if (resultListener == null) {
            sign.setVisibility(View.GONE);
        } else {
            sign.setVisibility(View.VISIBLE);
            sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The city id is converted with Integer.valueOf before posting. The request
                    // uses this row's inspection, captured as a final variable so the callback
                    // matches the tapped row.
                    HttpApi.getInstance().postSign(Integer.valueOf(inspection.getCityId()), inspection.getCommunity(),
                            inspection.getHomeInspectionTime(), new BdHttpClient.ResponseListener() {
                                @Override
                                public void onOk(Object obj) {
                                    resultListener.onResult(obj);
                                }

                                @Override
                                public void onNg(int status, String msg) {
                                    // On failure only the server message is shown. The listener is
                                    // not called.
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });
        }
        return convertView;
    }
}
