/*
 * Lists consultations in item_consultation rows, each showing its content and creation time.
 * Tapping a row opens DecorationConsultingDetailActivity with two extras: the row's index in this
 * list and the consultation itself.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.service.DecorationConsultingDetailActivity;
import com.meldarex.meijia.bean.BeanConsultation;

import java.util.List;

/**
 * 装修咨询列表(旧): 咨询内容和时间; 点击进入咨询详情
 */
public class ConsultationAdapter extends BaseAdapter {

    private Context context;
    private List<BeanConsultation> consultations;

    public ConsultationAdapter(Context context, List<BeanConsultation> consultations) {
        this.context = context;
        this.consultations = consultations;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are built.
        return consultations == null ? 0 : consultations.size();
    }

    @Override
    public Object getItem(int position) {
        return consultations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consultation, parent, false);
        }
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        // The position is copied into a final local so the anonymous listener can capture it. Each
        // bind installs a new listener, so a recycled row reports its current index.
        final int index = position;
        final BeanConsultation consultation = consultations.get(position);
        content.setText(consultation.getContent());
        time.setText(consultation.getCreatedAt());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No new-task flag is added, so the context has to be able to start an activity
                // directly.
                Intent intent = new Intent(context, DecorationConsultingDetailActivity.class);
                intent.putExtra(DecorationConsultingDetailActivity.EXTRA_INDEX, index);
                // The whole consultation goes into the intent next to its index in this list, so
                // the detail screen gets both the data and where it sits.
                intent.putExtra(DecorationConsultingDetailActivity.EXTRA_CONSULTATION, consultation);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
