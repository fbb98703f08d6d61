/*
 * Connects an activity's view fields to the views in its layout. The bind method walks a fixed
 * list of layout ids, looks up each view in the given source, casts it to the type of the matching
 * field on the target and stores it there. The unbind method clears those same fields, so bind
 * must run once the layout exists and unbind only after bind. Each quoted string names a field and
 * is used only in the error raised when a view is missing or has the wrong type.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.FlexibleRatingBar;
import com.meldarex.meijia.widget.ListenerScrollView;
import com.meldarex.meijia.widget.NoScrollListView;
import com.meldarex.meijia.widget.TagGroup;

/**
 * Works for the activity or any subclass of it, since every field it writes is declared on the
 * activity type.
 */
public class UserPartnerHomePageActivity$$ViewBinder<T extends UserPartnerHomePageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup. It only carries each found view to the cast on
        // the following line.
        View view;
        // A required lookup does not return null. If the layout has no view with this id,
        // ButterKnife throws with the quoted field name, so binding stops partway and every field
        // after it stays unset.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        // The cast type is inferred from the field's declared type. Changing a field's type
        // therefore changes what the view must be, and a mismatch throws here rather than at first
        // use.
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
        view = finder.findRequiredView(source, R.id.iv_big_avatar, "field 'mIvBigAvatar'");
        target.mIvBigAvatar = finder.castView(view, R.id.iv_big_avatar, "field 'mIvBigAvatar'");
        // This field is filled from the view with id tv_user_avatar. The id and the field name
        // need not match; only the pairing written here counts.
        view = finder.findRequiredView(source, R.id.tv_user_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view, R.id.tv_user_avatar, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.tv_user_nickName, "field 'mTvNickName'");
        target.mTvNickName = finder.castView(view, R.id.tv_user_nickName, "field 'mTvNickName'");
        view = finder.findRequiredView(source, R.id.flexibleRatingBar, "field 'mRatingBar'");
        target.mRatingBar = finder.castView(view, R.id.flexibleRatingBar, "field 'mRatingBar'");
        view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
        target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
        view = finder.findRequiredView(source, R.id.tv_reply_among_some_days, "field 'mTvReply'");
        target.mTvReply = finder.castView(view, R.id.tv_reply_among_some_days, "field 'mTvReply'");
        view = finder.findRequiredView(source, R.id.tv_people_ask_him_counts, "field 'mTvCultionCounts'");
        target.mTvCultionCounts = finder.castView(view, R.id.tv_people_ask_him_counts, "field 'mTvCultionCounts'");
        view = finder.findRequiredView(source, R.id.iv_live_avatar, "field 'mIvLiveAvatar'");
        target.mIvLiveAvatar = finder.castView(view, R.id.iv_live_avatar, "field 'mIvLiveAvatar'");
        view = finder.findRequiredView(source, R.id.tv_live_nickname, "field 'mTvLiveNickname'");
        target.mTvLiveNickname = finder.castView(view, R.id.tv_live_nickname, "field 'mTvLiveNickname'");
        view = finder.findRequiredView(source, R.id.tv_live_introduction, "field 'mTvLiveIntroduction'");
        target.mTvLiveIntroduction = finder.castView(view, R.id.tv_live_introduction, "field 'mTvLiveIntroduction'");
        view = finder.findRequiredView(source, R.id.iv_live_img, "field 'mIvLiveImage'");
        target.mIvLiveImage = finder.castView(view, R.id.iv_live_img, "field 'mIvLiveImage'");
        view = finder.findRequiredView(source, R.id.iv_about_img, "field 'mIvAboutImg'");
        target.mIvAboutImg = finder.castView(view, R.id.iv_about_img, "field 'mIvAboutImg'");
        view = finder.findRequiredView(source, R.id.tv_about_introduction, "field 'mTvAboutIntroduction'");
        target.mTvAboutIntroduction = finder.castView(view, R.id.tv_about_introduction, "field 'mTvAboutIntroduction'");
        view = finder.findRequiredView(source, R.id.tv_empty_tags, "field 'mTvEmptyTags'");
        target.mTvEmptyTags = finder.castView(view, R.id.tv_empty_tags, "field 'mTvEmptyTags'");
        view = finder.findRequiredView(source, R.id.tag_group_evaluations, "field 'mTgEvaluation'");
        target.mTgEvaluation = finder.castView(view, R.id.tag_group_evaluations, "field 'mTgEvaluation'");
        view = finder.findRequiredView(source, R.id.listview_evaluation, "field 'mListViewEvaluation'");
        target.mListViewEvaluation = finder.castView(view, R.id.listview_evaluation, "field 'mListViewEvaluation'");
        view = finder.findRequiredView(source, R.id.btn_consultion_right_now, "field 'mBtnConsultion'");
        target.mBtnConsultion = finder.castView(view, R.id.btn_consultion_right_now, "field 'mBtnConsultion'");
        // The scroll view and the top bar are bound last, so a failed lookup anywhere earlier in
        // the list leaves both of them unset.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.ll_top, "field 'mLlTop'");
        target.mLlTop = finder.castView(view, R.id.ll_top, "field 'mLlTop'");
    }

    @Override
    public void unbind(T target) {
        target.mIvBack = null;
        target.mIvBigAvatar = null;
        target.mIvAvatar = null;
        target.mTvNickName = null;
        target.mRatingBar = null;
        target.mTvCity = null;
        target.mTvReply = null;
        target.mTvCultionCounts = null;
        target.mIvLiveAvatar = null;
        target.mTvLiveNickname = null;
        target.mTvLiveIntroduction = null;
        target.mIvLiveImage = null;
        target.mIvAboutImg = null;
        target.mTvAboutIntroduction = null;
        target.mTvEmptyTags = null;
        target.mTgEvaluation = null;
        target.mListViewEvaluation = null;
        target.mBtnConsultion = null;
        target.mScrollView = null;
        target.mLlTop = null;
    }
}
