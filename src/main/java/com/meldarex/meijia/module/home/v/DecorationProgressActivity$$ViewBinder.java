/*
 * Binds DecorationProgressActivity's views with ButterKnife: bind looks up four required views by
 * id and casts them into the activity's fields, and unbind sets those same four fields to null.
 */
package com.meldarex.meijia.module.home.v;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

public class DecorationProgressActivity$$ViewBinder<T extends DecorationProgressActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted text names the field in the error raised when the layout lacks this id.
        view = finder.findRequiredView(source, R.id.tv_base_title_name,"field 'tv_base_title_name'");
        target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name,"field 'tv_base_title_name'");
        view = finder.findRequiredView(source, R.id.iv_base_title_back,"field 'iv_base_title_back'");
        target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back,"field 'iv_base_title_back'");

        // The field names differ from the ids here: base_gridView takes the grid view and
        // base_bgaGridView takes the refresh layout.
        view = finder.findRequiredView(source, R.id.gridView_decorationProgress,"field 'base_gridView'");
        target.base_gridView = finder.castView(view, R.id.gridView_decorationProgress,"field 'base_gridView'");
        view = finder.findRequiredView(source, R.id.bga_decorationProgress,"field 'base_bgaGridView'");
        target.base_bgaGridView = finder.castView(view, R.id.bga_decorationProgress,"field 'base_bgaGridView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the activity's views be released after unbinding.
        target.tv_base_title_name = null;
        target.iv_base_title_back = null;
        target.base_gridView = null;
        target.base_bgaGridView = null;
    }


}
