/*
 * Lists design cases in item_case_match rows and opens CaseDetailActivity for the case that is
 * tapped. The isCaseMatch flag is fixed when the adapter is built and selects one display mode for
 * every row, either with a similarity label or without one. Each bind rewrites all the text
 * fields, the label's visibility and the click listener, because a recycled row still holds the
 * previous case's values.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.CaseDetailActivity;
import com.meldarex.meijia.newbean.NBeanDesignCase;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 设计案例列表: 图片、名称、城市、风格、户型、面积、预约数; 案例匹配时显示相似度; 点击进入案例详情
 */
public class CaseMatchAdapter extends BaseAdapter {

    private Context context;
    private List<NBeanDesignCase> cases;
    /**
     * This is set once by the caller. When it is true every row shows the du similarity; otherwise
     * the similarity view is hidden.
     */
    private boolean isCaseMatch;

    public CaseMatchAdapter(Context context, List<NBeanDesignCase> cases, boolean isCaseMatch) {
        this.context = context;
        this.cases = cases;
        this.isCaseMatch = isCaseMatch;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return cases == null ? 0 : cases.size();
    }

    @Override
    public Object getItem(int position) {
        return cases.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_case_match, parent, false);
        }
        ImageView picture = (ImageView) convertView.findViewById(R.id.img_case);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView city = (TextView) convertView.findViewById(R.id.tv_address);
        TextView style = (TextView) convertView.findViewById(R.id.tv_style);
        TextView rooms = (TextView) convertView.findViewById(R.id.tv_roomNum);
        TextView area = (TextView) convertView.findViewById(R.id.tv_area);
        TextView reserves = (TextView) convertView.findViewById(R.id.tv_panicbuyingNum);
        TextView similarity = (TextView) convertView.findViewById(R.id.tv_left);

        // The case is final so the click listener below captures the case of this bind. A recycled
        // row gets a new listener that is bound to its new case.
        final NBeanDesignCase designCase = cases.get(position);
        ImageLoader.getInstance().displayImage(designCase.picture, picture);
        name.setText(designCase.design_name);
        city.setText(designCase.city);
        style.setText(designCase.design_style_title);
        rooms.setText(designCase.rooms_title);
        // The area gets a square-metre suffix; for example an area of 120 shows "120m²".
        area.setText(designCase.area + "m²");
        // Concatenating with "" turns the reservation count into text. A bare int passed to
        // setText would be read as a string resource id.
        reserves.setText("" + designCase.reserves);
        // 案例匹配时显示相似度, 例如 du 为 85 显示 "相似度85%"
        if (isCaseMatch) {
            similarity.setVisibility(View.VISIBLE);
            similarity.setText("相似度" + designCase.du + "%");
        } else {
            // GONE rather than INVISIBLE, so the label takes no space. The view is set in both
            // branches so the row does not depend on the layout's default visibility.
            similarity.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No new-task flag is added, so the context given to the adapter has to be one
                // that can start an activity directly.
                Intent intent = new Intent(context, CaseDetailActivity.class);
                // Only the case id is passed to the detail screen, under CASE_ID_EXTRA.
                intent.putExtra(CaseDetailActivity.CASE_ID_EXTRA, designCase.id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
