package com.meldarex.meijia.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter base: inflates the row layout once per recycled view and keeps a ViewHolder on
 * it, through which subclasses look up child views by id.
 * Screens of different versions name the two hooks differently (layout: getItemLayout /
 * getItemLayoutId / getLayoutId; binding: getView(.., ViewHolder) / getItemView), so each name
 * hands over to the next and a subclass overrides one of each.
 */
public abstract class AppBaseAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;

    public AppBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 条目布局
     */
    public int getItemLayout() {
        return getItemLayoutId();
    }

    public int getItemLayoutId() {
        return getLayoutId();
    }

    /**
     * 0 is not a valid layout id, so a subclass must override one of the three layout hooks or
     * inflation in getView fails.
     */
    public int getLayoutId() {
        return 0;
    }

    /**
     * 绑定条目数据, convertView 已经是条目布局
     */
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        return getItemView(position, convertView, parent, holder);
    }

    /**
     * This is the end of the binding chain. If no hook is overridden, the row comes back unbound.
     */
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is made only with a freshly inflated row and stored as its tag. A recycled
        // row's tag is cast back, so convertView must come from this adapter.
        if (convertView == null) {
            convertView = inflater.inflate(getItemLayout(), parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getView(position, convertView, parent, holder);
    }

    /**
     * 缓存条目里的子 View
     */
    public static class ViewHolder {
        private SparseArray<View> views = new SparseArray<View>();

        /**
         * Each id is looked up once per row and then cached by resource id. A null result is
         * stored too, but it reads back as a miss, so a missing id is searched on every call.
         */
        public View getView(View convertView, int resId) {
            View v = views.get(resId);
            if (v == null) {
                v = convertView.findViewById(resId);
                views.put(resId, v);
            }
            return v;
        }

        /**
         * Same lookup as getView(View, int), under the other name.
         */
        public View getChildView(View convertView, int resId) {
            return getView(convertView, resId);
        }
    }
}
