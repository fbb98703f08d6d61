/*
 * Wires the three view fields of ChooseTeamMemberActivity to the current layout: bind looks up
 * each id in the source, casts it to the field's type and assigns it, and unbind sets the same
 * three fields back to null so the activity stops holding its views.
 */
package com.meldarex.meijia.module.chat.v;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class ChooseTeamMemberActivity$$ViewBinder<T extends ChooseTeamMemberActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, and the quoted field name is only used in
        // that error message.
        view = finder.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
        target.topLayout = finder.castView(view, R.id.topLayout, "field 'topLayout'");
        view = finder.findRequiredView(source, R.id.recycler_choose_team_member, "field 'recyclerChooseTeamMember'");
        target.recyclerChooseTeamMember = finder.castView(view, R.id.recycler_choose_team_member, "field 'recyclerChooseTeamMember'");
        view = finder.findRequiredView(source, R.id.srl_choose_team_member, "field 'srlChooseTeamMember'");
        target.srlChooseTeamMember = finder.castView(view, R.id.srl_choose_team_member, "field 'srlChooseTeamMember'");
    }

    @Override
    public void unbind(T target) {
        target.topLayout = null;
        target.recyclerChooseTeamMember = null;
        target.srlChooseTeamMember = null;
    }
}
