/*
 * Connects the activity's four annotated view fields to its layout. bind looks up each id in the
 * given source, requires that it exists, and casts it to the field's type. unbind sets the same
 * four fields back to null. bind has to run before the activity reads any of these fields.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.widget.XListView;

/**
 * 类：UserDecorateAliveActivity$$ViewBinder
 * 功能：个人中心 装修直播页 视图绑定
 */
public class UserDecorateAliveActivity$$ViewBinder<T extends UserDecorateAliveActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the quoted field name when the id is missing, so a layout
        // without one of these ids fails here at bind time.
        view = finder.findRequiredView(source, R.id.xListView, "field 'mXListView'");
        target.mXListView = finder.castView(view, R.id.xListView, "field 'mXListView'");

        view = finder.findRequiredView(source, R.id.userDecorate_gridView, "field 'userDecorate_gridView'");

        target.userDecorate_gridView = finder.castView(view, R.id.userDecorate_gridView, "field 'userDecorate_gridView'");

        view = finder.findRequiredView(source, R.id.ll_havaNoDataLive, "field 'll_havaNoDataLive'");

        target.ll_havaNoDataLive = finder.castView(view, R.id.ll_havaNoDataLive, "field 'll_havaNoDataLive'");

        view = finder.findRequiredView(source, R.id.ll_liveMore, "field 'll_liveMore'");
        target.ll_liveMore = finder.castView(view, R.id.ll_liveMore, "field 'll_liveMore'");
    }

    @Override
    public void unbind(T target) {
        target.mXListView = null;
        target.userDecorate_gridView = null;
        target.ll_havaNoDataLive = null;
        target.ll_liveMore = null;
    }
}
