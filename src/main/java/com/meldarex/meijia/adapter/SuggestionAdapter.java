/*
 * Renders each XBeanSuggestion as an item_suggestion row of content and creation time. A third
 * view shows the reply behind a label, or is hidden when StringUtils.isEmpty reports the reply
 * empty.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.XBeanSuggestion;
import com.meldarex.meijia.utils.StringUtils;

import java.util.List;

/**
 * 意见反馈列表: 每行是自己提的意见、时间和客服的回复(未回复时不显示回复)
 */
public class SuggestionAdapter extends BaseAdapter {

    private Context context;
    private List<XBeanSuggestion> suggestions;

    public SuggestionAdapter(Context context, List<XBeanSuggestion> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return suggestions == null ? 0 : suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the list index, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_suggestion, parent, false);
        }
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView reply = (TextView) convertView.findViewById(R.id.tv_reply);
        XBeanSuggestion suggestion = suggestions.get(position);
        content.setText(suggestion.getContent());
        time.setText(suggestion.getCreatedAt());
        // Visibility is set in both branches because convertView may come from a row whose reply
        // was hidden or shown. Setting it one way only would carry the other row's state over.
        if (StringUtils.isEmpty(suggestion.getReply())) {
            reply.setVisibility(View.GONE);
        } else {
            reply.setVisibility(View.VISIBLE);
            // The label is added in code rather than in the layout, so the view's text is the
            // label followed by the reply.
            reply.setText("回复: " + suggestion.getReply());
        }
        return convertView;
    }
}
