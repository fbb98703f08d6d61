/*
 * Binds the main activity's view fields to views in its layout for ButterKnife. bind finds each
 * required view by id in the source and casts it into the matching field of the target, and unbind
 * sets the same eight fields back to null so the activity stops holding those views.
 */
package com.meldarex.meijia.module.main.v;

import android.view.View;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class MJB_MainActivity$$ViewBinder<T extends com.meldarex.meijia.module.main.v.MJB_MainActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is "required", and the string passed with it names the field being filled. Field
     * and id names do not always match: radioButtonStar takes radio_button_shopping_mall and
     * radioButtonMine takes radio_button_user.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.id_viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.radio_group, "field 'bottomRadioGroup'");
        target.bottomRadioGroup = finder.castView(view, R.id.radio_group, "field 'bottomRadioGroup'");
        view = finder.findRequiredView(source, R.id.radio_button_home, "field 'radioButtonHome'");
        target.radioButtonHome = finder.castView(view, R.id.radio_button_home, "field 'radioButtonHome'");
        view = finder.findRequiredView(source, R.id.radio_button_renderings, "field 'radioButtonRenderings'");
        target.radioButtonRenderings = finder.castView(view, R.id.radio_button_renderings, "field 'radioButtonRenderings'");
        view = finder.findRequiredView(source, R.id.radio_button_shopping_mall, "field 'radioButtonStar'");
        target.radioButtonStar = finder.castView(view, R.id.radio_button_shopping_mall, "field 'radioButtonStar'");
        view = finder.findRequiredView(source, R.id.radio_button_user, "field 'radioButtonMine'");
        target.radioButtonMine = finder.castView(view, R.id.radio_button_user, "field 'radioButtonMine'");
        view = finder.findRequiredView(source, R.id.radio_button_neighborcycle, "field 'radioButtonNeighborcycle'");
        target.radioButtonNeighborcycle = finder.castView(view, R.id.radio_button_neighborcycle, "field 'radioButtonNeighborcycle'");
        view = finder.findRequiredView(source, R.id.iv_mine, "field 'iv_mine'");
        target.iv_mine = finder.castView(view, R.id.iv_mine, "field 'iv_mine'");
    }

    /**
     * Clears exactly the fields that bind filled, in the same order, so the two lists must change
     * together.
     */
    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.bottomRadioGroup = null;
        target.radioButtonHome = null;
        target.radioButtonRenderings = null;
        target.radioButtonStar = null;
        target.radioButtonMine = null;
        target.radioButtonNeighborcycle = null;
        target.iv_mine = null;
    }
}
