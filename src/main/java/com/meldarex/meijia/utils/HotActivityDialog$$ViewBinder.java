/*
 * ButterKnife view binder for HotActivityDialog. bind looks up the required view img_hot_activity
 * in source, casts it to ImageView and assigns it to imgHotActivity, and unbind sets that field
 * back to null.
 */
package com.meldarex.meijia.utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class HotActivityDialog$$ViewBinder<T extends HotActivityDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.img_hot_activity, "field 'imgHotActivity'");
        target.imgHotActivity = (ImageView) finder.castView(view, R.id.img_hot_activity, "field 'imgHotActivity'");
    }

    @Override
    public void unbind(T target) {
        target.imgHotActivity = null;
    }
}
