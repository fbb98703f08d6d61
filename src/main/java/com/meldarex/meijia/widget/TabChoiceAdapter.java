/*
 * Adapts a string array into single-choice rows for a filter tab dropdown. selectedPosition -1
 * means no row is chosen. getView binds text, gravity, the selected state and a right-side check
 * icon for the chosen row. A row click selects it, then notifies the SelectionListener. Every
 * setter that changes appearance calls notifyDataSetChanged, so visible rows are rebound.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;

/**
 * 筛选标签下拉里的单选列表: 每行一个文字, 选中的一行显示右侧的勾
 */
public class TabChoiceAdapter extends BaseAdapter {

    private Context context;
    private String[] items;
    private int checkedDrawableRes; // 选中项右侧的图标
    private int itemBackgroundRes;  // 条目背景
    /**
     * -1, or any position outside the list, leaves every row unchecked.
     */
    private int selectedPosition = -1;
    private int textGravity = Gravity.CENTER;
    private SelectionListener selectionListener;

    public interface SelectionListener {
        void onItemSelected(int index);
    }

    public TabChoiceAdapter(Context context, String[] items, int checkedDrawableRes, int itemBackgroundRes) {
        this.context = context;
        this.items = items;
        this.checkedDrawableRes = checkedDrawableRes;
        this.itemBackgroundRes = itemBackgroundRes;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 选中某一项(不通知监听)
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 清除选择
     */
    public void clearSelection() {
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array gives zero rows.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tab_choice, parent, false);
            // The background is set only when a row is inflated; recycled rows keep it.
            convertView.setBackgroundResource(itemBackgroundRes);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_choice_text);
        text.setText(items[position]);
        text.setGravity(textGravity);
        boolean selected = position == selectedPosition;
        convertView.setSelected(selected);
        text.setSelected(selected);
        // Resource 0 means no drawable, so a recycled row loses its check when it is not selected.
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? checkedDrawableRes : 0, 0);
        // A new listener is made on each bind and captures that bind's position, so recycled rows
        // report their current position. Selection is updated before the listener is called.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedPosition(position);
                selectionListener.onItemSelected(position);
            }
        });
        return convertView;
    }
}
