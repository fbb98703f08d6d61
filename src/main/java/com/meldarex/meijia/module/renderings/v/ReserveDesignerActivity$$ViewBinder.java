/*
 * Connects the views of the reservation screen's layout to the activity's fields and later
 * releases them. bind walks a fixed list of layout ids. For each one it looks the view up in the
 * given source with findRequiredView, casts it to the declared type of the matching field and
 * stores it on the target. unbind sets those same fields back to null. bind must run after the
 * layout is in place, because every lookup is required and fails when an id has no view, and
 * unbind is the counterpart that lets the target drop its view references.
 */
package com.meldarex.meijia.module.renderings.v;

import android.view.View;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

/**
 * The bound T extends ReserveDesignerActivity, so the fields written here are the ones declared on
 * that activity. They are package-private there, which lets this class in the same package assign
 * them directly.
 */
public class ReserveDesignerActivity$$ViewBinder<T extends ReserveDesignerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // into castView for the same id.
    View view;
    // The two bottom-bar actions and their container, which the activity shows or hides depending
    // on the height check in its focus listener.
    view = (View) finder.findRequiredView(source, R.id.btn_cancle, "field 'mBtnCancle'");
    target.mBtnCancle = finder.castView(view, R.id.btn_cancle, "field 'mBtnCancle'");
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.mLlBottom = finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
    // mainLayout is the view whose height the activity compares with its root view's height, so it
    // has to be bound before the activity installs that focus listener.
    view = (View) finder.findRequiredView(source, R.id.mainLayout, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.mainLayout, "field 'mMainLayout'");
    view = (View) finder.findRequiredView(source, R.id.cl_reserve_designer, "field 'mClReserveDesigner'");
    target.mClReserveDesigner = finder.castView(view, R.id.cl_reserve_designer, "field 'mClReserveDesigner'");
    view = (View) finder.findRequiredView(source, R.id.tv_texttop, "field 'mTvTexttop'");
    target.mTvTexttop = finder.castView(view, R.id.tv_texttop, "field 'mTvTexttop'");
    view = (View) finder.findRequiredView(source, R.id.img_apply, "field 'mImgApply'");
    target.mImgApply = finder.castView(view, R.id.img_apply, "field 'mImgApply'");
    view = (View) finder.findRequiredView(source, R.id.img_communicate, "field 'mImgCommunicate'");
    target.mImgCommunicate = finder.castView(view, R.id.img_communicate, "field 'mImgCommunicate'");
    view = (View) finder.findRequiredView(source, R.id.img_deliverydesign, "field 'mImgDeliverydesign'");
    target.mImgDeliverydesign = finder.castView(view, R.id.img_deliverydesign, "field 'mImgDeliverydesign'");
    view = (View) finder.findRequiredView(source, R.id.ll_process, "field 'mLlProcess'");
    target.mLlProcess = finder.castView(view, R.id.ll_process, "field 'mLlProcess'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = (View) finder.findRequiredView(source, R.id.ll_address, "field 'mLlAddress'");
    target.mLlAddress = finder.castView(view, R.id.ll_address, "field 'mLlAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_tl_address, "field 'mTvTlAddress'");
    target.mTvTlAddress = finder.castView(view, R.id.tv_tl_address, "field 'mTvTlAddress'");
    // The two text inputs whose trimmed text the activity reads, followed by the row it scrolls to
    // when either input is clicked.
    view = (View) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = (View) finder.findRequiredView(source, R.id.et_area, "field 'mEtArea'");
    target.mEtArea = finder.castView(view, R.id.et_area, "field 'mEtArea'");
    view = (View) finder.findRequiredView(source, R.id.rl_edit, "field 'mRlEdit'");
    target.mRlEdit = finder.castView(view, R.id.rl_edit, "field 'mRlEdit'");
    view = (View) finder.findRequiredView(source, R.id.btn_applyDesign, "field 'mBtnApplyDesign'");
    target.mBtnApplyDesign = finder.castView(view, R.id.btn_applyDesign, "field 'mBtnApplyDesign'");
    // Five designer slots, each bound as a name text, a ranks text and a container, in slot order
    // 1 to 5.
    view = (View) finder.findRequiredView(source, R.id.tv_designer1Name, "field 'mTvDesigner1Name'");
    target.mTvDesigner1Name = finder.castView(view, R.id.tv_designer1Name, "field 'mTvDesigner1Name'");
    view = (View) finder.findRequiredView(source, R.id.tv_designer1Ranks, "field 'mTvDesigner1Ranks'");
    target.mTvDesigner1Ranks = finder.castView(view, R.id.tv_designer1Ranks, "field 'mTvDesigner1Ranks'");
    view = (View) finder.findRequiredView(source, R.id.ll_designer1, "field 'mLlDesigner1'");
    target.mLlDesigner1 = finder.castView(view, R.id.ll_designer1, "field 'mLlDesigner1'");
    view = (View) finder.findRequiredView(source, R.id.tv_designer2Name, "field 'mTvDesigner2Name'");
    target.mTvDesigner2Name = finder.castView(view, R.id.tv_designer2Name, "field 'mTvDesigner2Name'");
    view = (View) finder.findRequiredView(source, R.id.tv_designer2Ranks, "field 'mTvDesigner2Ranks'");
    target.mTvDesigner2Ranks = finder.castView(view, R.id.tv_designer2Ranks, "field 'mTvDesigner2Ranks'");
    view = (View) finder.findRequiredView(source, R.id.ll_designer2, "field 'mLlDesigner2'");
    target.mLlDesigner2 = finder.castView(view, R.id.ll_designer2, "field 'mLlDesigner2'");
    view = (View) finder.findRequiredView(source, R.id.tv_designer3Name, "field 'mTvDesigner3Name'");
    target.mTvDesigner3Name = finder.castView(view, R.id.tv_designer3Name, "field 'mTvDesigner3Name'");
    view = (View) finder.findRequiredView(source, R.id.tv_designer3Ranks, "field 'mTvDesigner3Ranks'");
    target.mTvDesigner3Ranks = finder.castView(view, R.id.tv_designer3Ranks, "field 'mTvDesigner3Ranks'");
    view = (View) finder.findRequiredView(source, R.id.ll_designer3, "field 'mLlDesigner3'");
    target.mLlDesigner3 = finder.castView(view, R.id.ll_designer3, "field 'mLlDesigner3'");
    view = (View) finder.findRequiredView(source, R.id.tv_designer4Name, "field 'mTvDesigner4Name'");
    target.mTvDesigner4Name = finder.castView(view, R.id.tv_designer4Name, "field 'mTvDesigner4Name'");
    view = (View) finder.findRequiredView(source, R.id.tv_designer4Ranks, "field 'mTvDesigner4Ranks'");
    target.mTvDesigner4Ranks = finder.castView(view, R.id.tv_designer4Ranks, "field 'mTvDesigner4Ranks'");
    view = (View) finder.findRequiredView(source, R.id.ll_designer4, "field 'mLlDesigner4'");
    target.mLlDesigner4 = finder.castView(view, R.id.ll_designer4, "field 'mLlDesigner4'");
    view = (View) finder.findRequiredView(source, R.id.tv_designer5Name, "field 'mTvDesigner5Name'");
    target.mTvDesigner5Name = finder.castView(view, R.id.tv_designer5Name, "field 'mTvDesigner5Name'");
    view = (View) finder.findRequiredView(source, R.id.tv_designer5Ranks, "field 'mTvDesigner5Ranks'");
    target.mTvDesigner5Ranks = finder.castView(view, R.id.tv_designer5Ranks, "field 'mTvDesigner5Ranks'");
    view = (View) finder.findRequiredView(source, R.id.ll_designer5, "field 'mLlDesigner5'");
    target.mLlDesigner5 = finder.castView(view, R.id.ll_designer5, "field 'mLlDesigner5'");
    view = (View) finder.findRequiredView(source, R.id.sv_scrollview, "field 'mSvScrollview'");
    target.mSvScrollview = finder.castView(view, R.id.sv_scrollview, "field 'mSvScrollview'");
    // The avatar ids appear in the same order as the activity's mHeadViewId array, so slot 1 here
    // is index 0 there.
    view = (View) finder.findRequiredView(source, R.id.img_designer1, "field 'mImgDesigner1'");
    target.mImgDesigner1 = finder.castView(view, R.id.img_designer1, "field 'mImgDesigner1'");
    view = (View) finder.findRequiredView(source, R.id.img_designer2, "field 'mImgDesigner2'");
    target.mImgDesigner2 = finder.castView(view, R.id.img_designer2, "field 'mImgDesigner2'");
    view = (View) finder.findRequiredView(source, R.id.img_designer3, "field 'mImgDesigner3'");
    target.mImgDesigner3 = finder.castView(view, R.id.img_designer3, "field 'mImgDesigner3'");
    view = (View) finder.findRequiredView(source, R.id.img_designer4, "field 'mImgDesigner4'");
    target.mImgDesigner4 = finder.castView(view, R.id.img_designer4, "field 'mImgDesigner4'");
    view = (View) finder.findRequiredView(source, R.id.img_designer5, "field 'mImgDesigner5'");
    target.mImgDesigner5 = finder.castView(view, R.id.img_designer5, "field 'mImgDesigner5'");
  }

  /**
   * Clears each field that bind assigned, one assignment per field in the same order, so an
   * unbound target keeps no reference to its views. Any access to these fields after this sees
   * null. Listeners already set on the views are not touched here.
   */
  @Override
  public void unbind(T target) {
    target.mBtnCancle = null;
    target.mBtnConfirm = null;
    target.mLlBottom = null;
    target.mMainLayout = null;
    target.mClReserveDesigner = null;
    target.mTvTexttop = null;
    target.mImgApply = null;
    target.mImgCommunicate = null;
    target.mImgDeliverydesign = null;
    target.mLlProcess = null;
    target.mTvAddress = null;
    target.mLlAddress = null;
    target.mTvTlAddress = null;
    target.mEtName = null;
    target.mEtArea = null;
    target.mRlEdit = null;
    target.mBtnApplyDesign = null;
    target.mTvDesigner1Name = null;
    target.mTvDesigner1Ranks = null;
    target.mLlDesigner1 = null;
    target.mTvDesigner2Name = null;
    target.mTvDesigner2Ranks = null;
    target.mLlDesigner2 = null;
    target.mTvDesigner3Name = null;
    target.mTvDesigner3Ranks = null;
    target.mLlDesigner3 = null;
    target.mTvDesigner4Name = null;
    target.mTvDesigner4Ranks = null;
    target.mLlDesigner4 = null;
    target.mTvDesigner5Name = null;
    target.mTvDesigner5Ranks = null;
    target.mLlDesigner5 = null;
    target.mSvScrollview = null;
    target.mImgDesigner1 = null;
    target.mImgDesigner2 = null;
    target.mImgDesigner3 = null;
    target.mImgDesigner4 = null;
    target.mImgDesigner5 = null;
  }
}
