/*
 * Connects each view field of ProjectTotalEvaluateActivity to the view with the matching id in the
 * inflated layout, and later clears those fields. bind looks up each id in source through the
 * ButterKnife Finder, then casts the found view to the field's declared type before assigning it
 * to the target. unbind sets the same 22 fields back to null. The activity's fields must keep the
 * names and types used here, because bind writes them directly.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

/**
 * Typed to ProjectTotalEvaluateActivity or a subclass so that bind and unbind can reach the
 * activity's package-visible view fields without reflection.
 */
public class ProjectTotalEvaluateActivity$$ViewBinder<T extends ProjectTotalEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs 22 lookup-and-cast pairs in a fixed order. The first id that is missing from the layout,
   * or whose view has the wrong type, stops binding with an exception whose message includes the
   * quoted field description, so fields later in the list stay unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, so
    // every field below is non-null after bind returns normally.
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    // castView infers the target type from the field being assigned, here a TextView; a layout
    // change to another view class surfaces as a cast failure that names this field.
    target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    view = finder.findRequiredView(source, R.id.iv_totalEvaluateDesigner, "field 'iv_totalEvaluateDesigner'");
    target.iv_totalEvaluateDesigner = finder.castView(view, R.id.iv_totalEvaluateDesigner, "field 'iv_totalEvaluateDesigner'");
    view = finder.findRequiredView(source, R.id.tv_totalEvaluateDesigner, "field 'tv_totalEvaluateDesigner'");
    target.tv_totalEvaluateDesigner = finder.castView(view, R.id.tv_totalEvaluateDesigner, "field 'tv_totalEvaluateDesigner'");
    view = finder.findRequiredView(source, R.id.iv_totalEvaluateManager, "field 'iv_totalEvaluateManager'");
    target.iv_totalEvaluateManager = finder.castView(view, R.id.iv_totalEvaluateManager, "field 'iv_totalEvaluateManager'");
    view = finder.findRequiredView(source, R.id.tv_totalEvaluateManager, "field 'tv_totalEvaluateManager'");
    target.tv_totalEvaluateManager = finder.castView(view, R.id.tv_totalEvaluateManager, "field 'tv_totalEvaluateManager'");
    view = finder.findRequiredView(source, R.id.iv_totalEvaluateHousekeeper, "field 'iv_totalEvaluateHousekeeper'");
    target.iv_totalEvaluateHousekeeper = finder.castView(view, R.id.iv_totalEvaluateHousekeeper, "field 'iv_totalEvaluateHousekeeper'");
    view = finder.findRequiredView(source, R.id.tv_totalEvaluateHousekeeper, "field 'tv_totalEvaluateHousekeeper'");
    target.tv_totalEvaluateHousekeeper = finder.castView(view, R.id.tv_totalEvaluateHousekeeper, "field 'tv_totalEvaluateHousekeeper'");
    view = finder.findRequiredView(source, R.id.et_totalEvaluate, "field 'et_totalEvaluate'");
    target.et_totalEvaluate = finder.castView(view, R.id.et_totalEvaluate, "field 'et_totalEvaluate'");
    // The four rating bars bound from here on are of the app's own RatingBar type, not the Android
    // widget of the same name, so the layout must declare that class for the cast to succeed.
    view = finder.findRequiredView(source, R.id.rb_totalEvaluate, "field 'rb_totalEvaluate'");
    target.rb_totalEvaluate = finder.castView(view, R.id.rb_totalEvaluate, "field 'rb_totalEvaluate'");
    view = finder.findRequiredView(source, R.id.rb_totalEvaluateDesigner, "field 'rb_totalEvaluateDesigner'");
    target.rb_totalEvaluateDesigner = finder.castView(view, R.id.rb_totalEvaluateDesigner, "field 'rb_totalEvaluateDesigner'");
    view = finder.findRequiredView(source, R.id.rb_totalEvaluateManager, "field 'rb_totalEvaluateManager'");
    target.rb_totalEvaluateManager = finder.castView(view, R.id.rb_totalEvaluateManager, "field 'rb_totalEvaluateManager'");
    view = finder.findRequiredView(source, R.id.rb_totalEvaluateHousekeeper, "field 'rb_totalEvaluateHousekeeper'");
    target.rb_totalEvaluateHousekeeper = finder.castView(view, R.id.rb_totalEvaluateHousekeeper, "field 'rb_totalEvaluateHousekeeper'");
    view = finder.findRequiredView(source, R.id.btn_totalprojectEvaluate, "field 'btn_totalprojectEvaluate'");
    target.btn_totalprojectEvaluate = finder.castView(view, R.id.btn_totalprojectEvaluate, "field 'btn_totalprojectEvaluate'");
    view = finder.findRequiredView(source, R.id.rl_showEvaluate, "field 'rl_showEvaluate'");
    target.rl_showEvaluate = finder.castView(view, R.id.rl_showEvaluate, "field 'rl_showEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_showEvaluate, "field 'tv_showEvaluate'");
    target.tv_showEvaluate = finder.castView(view, R.id.tv_showEvaluate, "field 'tv_showEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_totalprojectTitle, "field 'tv_totalprojectTitle'");
    target.tv_totalprojectTitle = finder.castView(view, R.id.tv_totalprojectTitle, "field 'tv_totalprojectTitle'");
    view = finder.findRequiredView(source, R.id.tv_totalEvaluateManagerTitle, "field 'tv_totalEvaluateManagerTitle'");
    target.tv_totalEvaluateManagerTitle = finder.castView(view, R.id.tv_totalEvaluateManagerTitle, "field 'tv_totalEvaluateManagerTitle'");
    view = finder.findRequiredView(source, R.id.rl_totalEvaluateDesigner, "field 'rl_totalEvaluateDesigner'");
    target.rl_totalEvaluateDesigner = finder.castView(view, R.id.rl_totalEvaluateDesigner, "field 'rl_totalEvaluateDesigner'");
    view = finder.findRequiredView(source, R.id.rl_totalEvaluateManager, "field 'rl_totalEvaluateManager'");
    target.rl_totalEvaluateManager = finder.castView(view, R.id.rl_totalEvaluateManager, "field 'rl_totalEvaluateManager'");
    view = finder.findRequiredView(source, R.id.rl_totalEvaluateHousekeeper, "field 'rl_totalEvaluateHousekeeper'");
    target.rl_totalEvaluateHousekeeper = finder.castView(view, R.id.rl_totalEvaluateHousekeeper, "field 'rl_totalEvaluateHousekeeper'");
    // The last binding is the container row that setData in the activity reveals once any service
    // person arrives; adding a field means adding a pair here and a matching null in unbind.
    view = finder.findRequiredView(source, R.id.rl_servicePeople, "field 'rl_servicePeople'");
    target.rl_servicePeople = finder.castView(view, R.id.rl_servicePeople, "field 'rl_servicePeople'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity holds no view
   * references after unbinding; any field added to bind must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.tv_base_title_name = null;
    target.iv_base_title_back = null;
    target.iv_totalEvaluateDesigner = null;
    target.tv_totalEvaluateDesigner = null;
    target.iv_totalEvaluateManager = null;
    target.tv_totalEvaluateManager = null;
    target.iv_totalEvaluateHousekeeper = null;
    target.tv_totalEvaluateHousekeeper = null;
    target.et_totalEvaluate = null;
    target.rb_totalEvaluate = null;
    target.rb_totalEvaluateDesigner = null;
    target.rb_totalEvaluateManager = null;
    target.rb_totalEvaluateHousekeeper = null;
    target.btn_totalprojectEvaluate = null;
    target.rl_showEvaluate = null;
    target.tv_showEvaluate = null;
    target.tv_totalprojectTitle = null;
    target.tv_totalEvaluateManagerTitle = null;
    target.rl_totalEvaluateDesigner = null;
    target.rl_totalEvaluateManager = null;
    target.rl_totalEvaluateHousekeeper = null;
    target.rl_servicePeople = null;
  }
}
