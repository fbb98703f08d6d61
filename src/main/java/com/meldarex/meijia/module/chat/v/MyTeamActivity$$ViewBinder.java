/*
 * Wires the six view fields of MyTeamActivity: the loading overlay and its progress bar, the
 * toolbar, the team list, its refresh layout and the failure view. bind finds each id in the
 * source and casts it to the field's type, and unbind sets all six fields back to null.
 */
package com.meldarex.meijia.module.chat.v;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.FailedLayout;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class MyTeamActivity$$ViewBinder<T extends MyTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout. The quoted name only labels
    // that error, so renaming a field without renaming its id breaks binding at runtime.
    view = finder.findRequiredView(source, R.id.pb_load, "field 'pbLoad'");
    target.pbLoad = finder.castView(view, R.id.pb_load, "field 'pbLoad'");
    view = finder.findRequiredView(source, R.id.rl_load, "field 'rlLoad'");
    target.rlLoad = finder.castView(view, R.id.rl_load, "field 'rlLoad'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_team, "field 'rvTeam'");
    target.rvTeam = finder.castView(view, R.id.rv_team, "field 'rvTeam'");
    view = finder.findRequiredView(source, R.id.srl_team, "field 'srlTeam'");
    target.srlTeam = finder.castView(view, R.id.srl_team, "field 'srlTeam'");
    view = finder.findRequiredView(source, R.id.fl_failed, "field 'flFailed'");
    target.flFailed = finder.castView(view, R.id.fl_failed, "field 'flFailed'");
  }

  @Override public void unbind(T target) {
    target.pbLoad = null;
    target.rlLoad = null;
    target.toolbar = null;
    target.rvTeam = null;
    target.srlTeam = null;
    target.flFailed = null;
  }
}
