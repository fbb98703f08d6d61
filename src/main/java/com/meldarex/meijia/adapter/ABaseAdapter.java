package com.meldarex.meijia.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter base: inflates the row from itemLayoutRes() once per recycled view and keeps a
 * ViewHolder on it, through which subclasses look up child views by id (each id found once).
 */
public abstract class ABaseAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;

    protected ABaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 条目布局
     */
    public abstract int itemLayoutRes();

    /**
     * 绑定条目数据, convertView 已经是 itemLayoutRes() 的布局
     */
    public abstract View getView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching, so the row gets the parent's layout
            // params while the list attaches it itself.
            convertView = inflater.inflate(itemLayoutRes(), parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            // Recycled views must come from this adapter, since their tag is the ViewHolder set
            // above.
            holder = (ViewHolder) convertView.getTag();
        }
        return getView(position, convertView, parent, holder);
    }

    /**
     * 缓存条目里的子 View
     */
    public static class ViewHolder {
        private SparseArray<View> views = new SparseArray<View>();

        @SuppressWarnings("unchecked")
        public <T extends View> T obtainView(View convertView, int resId) {
            View v = views.get(resId);
            // An id that is not in the row is stored as null and looked up again on every call.
            if (v == null) {
                v = convertView.findViewById(resId);
                views.put(resId, v);
            }
            // This cast is unchecked, so the caller's expected type must match the view or the
            // cast fails at the call site.
            return (T) v;
        }
    }
}
