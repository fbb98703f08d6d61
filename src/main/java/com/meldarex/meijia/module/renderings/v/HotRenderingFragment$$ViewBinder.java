/*
 * Attaches the views of an inflated hot-rendering layout to a HotRenderingFragment and detaches
 * them again. bind runs first and fills eleven fields on the target from the source view tree by
 * resource id. unbind later sets those same eleven fields back to null. HotRenderingFragment
 * reaches this pair through ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView.
 */
package com.meldarex.meijia.module.renderings.v;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.DWpopView;
import com.meldarex.meijia.widget.XListView;

public class HotRenderingFragment$$ViewBinder<T extends HotRenderingFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: findRequiredView looks the id up under source, and castView
     * converts the result to the field's widget type. The quoted field name is only used in the
     * error ButterKnife raises when an id is absent or has the wrong type, so a missing view fails
     * here at bind time rather than later as a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list_hot_rendering, "field 'listHotRendering'");
        target.listHotRendering = (XListView) finder.castView(view, R.id.list_hot_rendering, "field 'listHotRendering'");
        view = (View) finder.findRequiredView(source, R.id.dw_pv_design, "field 'mDWpopView'");
        target.mDWpopView = (DWpopView) finder.castView(view, R.id.dw_pv_design, "field 'mDWpopView'");
        view = (View) finder.findRequiredView(source, R.id.tv_selectRoom, "field 'mTvSelectRoom'");
        target.mTvSelectRoom = (TextView) finder.castView(view, R.id.tv_selectRoom, "field 'mTvSelectRoom'");
        view = (View) finder.findRequiredView(source, R.id.tv_selectStyle, "field 'mTvSelectStyle'");
        target.mTvSelectStyle = (TextView) finder.castView(view, R.id.tv_selectStyle, "field 'mTvSelectStyle'");
        view = (View) finder.findRequiredView(source, R.id.img_selectStyle, "field 'mImgSelectStyle'");
        target.mImgSelectStyle = (ImageView) finder.castView(view, R.id.img_selectStyle, "field 'mImgSelectStyle'");
        view = (View) finder.findRequiredView(source, R.id.img_selectRoom, "field 'mImgSelectRoom'");
        target.mImgSelectRoom = (ImageView) finder.castView(view, R.id.img_selectRoom, "field 'mImgSelectRoom'");
        view = (View) finder.findRequiredView(source, R.id.rl_houseStyle, "field 'mRlHouseStyle'");
        target.mRlHouseStyle = (RelativeLayout) finder.castView(view, R.id.rl_houseStyle, "field 'mRlHouseStyle'");
        view = (View) finder.findRequiredView(source, R.id.rl_roomNum, "field 'mRlHouseRoom'");
        target.mRlHouseRoom = (RelativeLayout) finder.castView(view, R.id.rl_roomNum, "field 'mRlHouseRoom'");
        view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
        target.mLlEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
        view = (View) finder.findRequiredView(source, R.id.ll_error, "field 'mLlError'");
        target.mLlError = (LinearLayout) finder.castView(view, R.id.ll_error, "field 'mLlError'");
        view = (View) finder.findRequiredView(source, R.id.buttonError, "field 'btnError'");
        target.btnError = (Button) finder.castView(view, R.id.buttonError, "field 'btnError'");
    }

    /**
     * Clears every field that bind set, so the fragment holds no views of a destroyed layout. Any
     * field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.listHotRendering = null;
        target.mDWpopView = null;
        target.mTvSelectRoom = null;
        target.mTvSelectStyle = null;
        target.mImgSelectStyle = null;
        target.mImgSelectRoom = null;
        target.mRlHouseStyle = null;
        target.mRlHouseRoom = null;
        target.mLlEmpty = null;
        target.mLlError = null;
        target.btnError = null;
    }
}
