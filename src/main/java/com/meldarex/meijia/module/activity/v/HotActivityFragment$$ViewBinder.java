/*
 * Attaches the four views that HotActivityFragment declares with @Bind to its fields by resource
 * id, and clears them again on unbind.
 */
package com.meldarex.meijia.module.activity.v;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.BaseRefreshLayout;
import com.meldarex.meijia.utils.FailedLayout;

public class HotActivityFragment$$ViewBinder<T extends HotActivityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, so the fragment layout
        // must contain all four ids; castView then casts each view to its field's type.
        view = finder.findRequiredView(source, R.id.pb_load, "field 'pbLoad'");
        target.pbLoad = finder.<ProgressBar>castView(view, R.id.pb_load, "field 'pbLoad'");
        view = finder.findRequiredView(source, R.id.rl_load, "field 'rlLoad'");
        target.rlLoad = finder.<RelativeLayout>castView(view, R.id.rl_load, "field 'rlLoad'");
        view = finder.findRequiredView(source, R.id.fl_failed, "field 'flFailed'");
        target.flFailed = finder.<FailedLayout>castView(view, R.id.fl_failed, "field 'flFailed'");
        view = finder.findRequiredView(source, R.id.list_hot_activity, "field 'listHotActivity'");
        target.listHotActivity = finder.<BaseRefreshLayout>castView(view, R.id.list_hot_activity, "field 'listHotActivity'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields is what lets the fragment's callbacks detect a destroyed view by
        // checking rlLoad for null.
        target.pbLoad = null;
        target.rlLoad = null;
        target.flFailed = null;
        target.listHotActivity = null;
    }
}
