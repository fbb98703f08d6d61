package com.meldarex.meijia.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter base: inflates getLayoutId() once per recycled view and keeps a ViewHolder on it,
 * through which subclasses find child views by id.
 * Screens of different versions name the binding hook differently (getView(.., ViewHolder),
 * getItemView, bindView, bindItemView), so each hands over to the next and a subclass overrides
 * one of them.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 条目布局
     */
    public abstract int getLayoutId();

    /**
     * 绑定条目数据, convertView 已经是 getLayoutId() 的布局
     */
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        return getItemView(position, convertView, parent, holder);
    }

    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        return bindView(position, convertView, parent, holder);
    }

    public View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        return bindItemView(position, convertView, parent, holder);
    }

    /**
     * This is the end of the binding chain. If no hook is overridden, the row is returned unbound.
     */
    public View bindItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created only with a freshly inflated row and kept as its tag. The else
        // branch casts the tag back, so a recycled row must come from this adapter.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), parent, false);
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
         * The first lookup of an id runs findViewById and caches the result. Later binds of the
         * same row reuse it. A missing id reads back null and is searched again each time.
         */
        public View findView(View convertView, int resId) {
            View v = views.get(resId);
            if (v == null) {
                v = convertView.findViewById(resId);
                views.put(resId, v);
            }
            return v;
        }
    }

    /**
     * 条目里的操作(如报名)完成后, 把服务器返回的结果交给界面
     */
    public interface OnResultListener {
        /**
         * The result is typed as Object, and the receiver casts it to the type it expects.
         */
        void onResult(Object result);
    }
}
