/*
 * Connects each field of a RenderingViewHolder to its view in a row layout, and clears those
 * fields again. bind looks up each view by resource id under the given source and casts it to the
 * field's declared type. unbind sets the same ten fields back to null. The two methods and the
 * holder's @Bind annotations must name the same fields and ids, or a field is left unset or kept
 * after unbind.
 */
package com.meldarex.meijia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class NewRenderingAdapter$RenderingViewHolder$$ViewBinder<T extends NewRenderingAdapter.RenderingViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView reports an id that is missing under source as an error rather
   * than returning null, and the quoted field name is the text used in that report. castView then
   * converts the found View to the target field's type, so a layout whose id belongs to a
   * different widget class fails at that step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_rendering, "field 'mImgRendering'");
    target.mImgRendering = finder.castView(view, R.id.img_rendering, "field 'mImgRendering'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mTxtName'");
    target.mTxtName = finder.castView(view, R.id.txt_name, "field 'mTxtName'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'mTxtPrice'");
    target.mTxtPrice = finder.castView(view, R.id.txt_price, "field 'mTxtPrice'");
    view = finder.findRequiredView(source, R.id.ll_collection, "field 'llCollection'");
    target.llCollection = finder.castView(view, R.id.ll_collection, "field 'llCollection'");
    view = finder.findRequiredView(source, R.id.img_collection, "field 'imgCollection'");
    target.imgCollection = finder.castView(view, R.id.img_collection, "field 'imgCollection'");
    view = finder.findRequiredView(source, R.id.collectionNum, "field 'txtCollectionNum'");
    target.txtCollectionNum = finder.castView(view, R.id.collectionNum, "field 'txtCollectionNum'");
    view = finder.findRequiredView(source, R.id.txt_name_title, "field 'txt_name_title'");
    target.txt_name_title = finder.castView(view, R.id.txt_name_title, "field 'txt_name_title'");
    view = finder.findRequiredView(source, R.id.item_tv_newRenderingCity, "field 'item_tv_newRenderingCity'");
    target.item_tv_newRenderingCity = finder.castView(view, R.id.item_tv_newRenderingCity, "field 'item_tv_newRenderingCity'");
    view = finder.findRequiredView(source, R.id.item_tv_newRenderingAddress, "field 'item_tv_newRenderingAddress'");
    target.item_tv_newRenderingAddress = finder.castView(view, R.id.item_tv_newRenderingAddress, "field 'item_tv_newRenderingAddress'");
    view = finder.findRequiredView(source, R.id.item_tv_newRenderingReserveNum, "field 'item_tv_newRenderingReserveNum'");
    target.item_tv_newRenderingReserveNum = finder.castView(view, R.id.item_tv_newRenderingReserveNum, "field 'item_tv_newRenderingReserveNum'");
  }

  /**
   * Drops every view reference that bind set, so a target that is still held no longer keeps the
   * row's views reachable; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mImgRendering = null;
    target.mTxtName = null;
    target.mTxtPrice = null;
    target.llCollection = null;
    target.imgCollection = null;
    target.txtCollectionNum = null;
    target.txt_name_title = null;
    target.item_tv_newRenderingCity = null;
    target.item_tv_newRenderingAddress = null;
    target.item_tv_newRenderingReserveNum = null;
  }
}
