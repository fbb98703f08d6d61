/*
 * Binds a TypeViewHolder's tab strip, image, red-dot container, frame and list fields to views
 * looked up by id in the source, and nulls them again on unbind. The string passed with each id
 * names the field, and the Finder uses it in its error message when a required view is absent or
 * has the wrong type.
 */
package com.meldarex.meijia.adapter;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class OptimizeHomeAdapter$TypeViewHolder$$ViewBinder<T extends OptimizeHomeAdapter.TypeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_setmeal, "field 'tabSetmeal'");
        // castView converts the found view to the declared field type, here a TabLayout, so the id
        // must point at that widget class.
        target.tabSetmeal = finder.castView(view, R.id.tab_setmeal, "field 'tabSetmeal'");
        view = finder.findRequiredView(source, R.id.imageView17, "field 'imageView17'");
        target.imageView17 = finder.castView(view, R.id.imageView17, "field 'imageView17'");
        view = finder.findRequiredView(source, R.id.redpiontlayout, "field 'redpiontlayout'");
        target.redpiontlayout = finder.castView(view, R.id.redpiontlayout, "field 'redpiontlayout'");
        view = finder.findRequiredView(source, R.id.setmeal_layout, "field 'setmealLayout'");
        target.setmealLayout = finder.castView(view, R.id.setmeal_layout, "field 'setmealLayout'");
        view = finder.findRequiredView(source, R.id.list_setmeal, "field 'listSetmeal'");
        target.listSetmeal = finder.castView(view, R.id.list_setmeal, "field 'listSetmeal'");
    }

    @Override
    public void unbind(T target) {
        target.tabSetmeal = null;
        target.imageView17 = null;
        target.redpiontlayout = null;
        target.setmealLayout = null;
        target.listSetmeal = null;
    }
}
