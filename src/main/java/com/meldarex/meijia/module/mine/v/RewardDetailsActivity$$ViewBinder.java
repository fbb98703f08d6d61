/*
 * Binds the view with id xListView into the mListView field of RewardDetailsActivity on bind, and
 * sets that field back to null on unbind so the activity stops holding the view.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class RewardDetailsActivity$$ViewBinder<T extends RewardDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.xListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.xListView, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
