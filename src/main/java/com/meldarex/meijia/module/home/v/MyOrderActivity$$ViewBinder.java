/*
 * Fills the title, back-arrow and list-view fields of a MyOrderActivity by ID and clears them in
 * unbind. findRequiredView fails on a missing ID, and castView casts each view to the field's
 * type.
 */
package com.meldarex.meijia.module.home.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
        target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
        view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
        target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
        view = finder.findRequiredView(source, R.id.listView_myOrder, "field 'listView_myOrder'");
        target.listView_myOrder = finder.castView(view, R.id.listView_myOrder, "field 'listView_myOrder'");
    }

    @Override
    public void unbind(T target) {
        // After this the activity's view fields are null, so the activity must not touch them
        // again.
        target.tv_base_title_name = null;
        target.iv_base_title_back = null;
        target.listView_myOrder = null;
    }
}
