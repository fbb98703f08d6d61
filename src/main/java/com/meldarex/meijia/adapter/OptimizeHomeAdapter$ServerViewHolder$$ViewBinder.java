/*
 * Binds the four ImageView fields of a ServerViewHolder to views found by id in the given source,
 * and clears them again on unbind. Each lookup is required, so a layout that lacks one of these
 * ids fails at bind time instead of leaving a null field.
 */
package com.meldarex.meijia.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class OptimizeHomeAdapter$ServerViewHolder$$ViewBinder<T extends OptimizeHomeAdapter.ServerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_handbag, "field 'ivHandbag'");
        target.ivHandbag = finder.castView(view, R.id.iv_handbag, "field 'ivHandbag'");
        view = finder.findRequiredView(source, R.id.iv_ten, "field 'ivTen'");
        target.ivTen = finder.castView(view, R.id.iv_ten, "field 'ivTen'");
        view = finder.findRequiredView(source, R.id.new_house, "field 'newHouse'");
        target.newHouse = finder.castView(view, R.id.new_house, "field 'newHouse'");
        view = finder.findRequiredView(source, R.id.old_house, "field 'oldHouse'");
        target.oldHouse = finder.castView(view, R.id.old_house, "field 'oldHouse'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the bound views.
        target.ivHandbag = null;
        target.ivTen = null;
        target.newHouse = null;
        target.oldHouse = null;
    }
}
