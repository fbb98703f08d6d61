/*
 * ButterKnife binder for NewExperienceHomeAdapter.RenderingViewHolder that fills its five view
 * fields from the row's view tree and clears them on unbind.
 */
package com.meldarex.meijia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class NewExperienceHomeAdapter$RenderingViewHolder$$ViewBinder<T extends NewExperienceHomeAdapter.RenderingViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which throws if the id is missing from the layout.
   * The quoted field name is used only in that error message, and castView checks the view type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_rendering, "field 'mImgRendering'");
    target.mImgRendering = (ImageView) finder.castView(view, R.id.img_rendering, "field 'mImgRendering'");
    view = (View) finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'");
    target.mImgHead = (CircleImageView) finder.castView(view, R.id.img_head, "field 'mImgHead'");
    view = (View) finder.findRequiredView(source, R.id.tv_peoplehouse, "field 'mTvPeopleHouse'");
    target.mTvPeopleHouse = (TextView) finder.castView(view, R.id.tv_peoplehouse, "field 'mTvPeopleHouse'");
    view = (View) finder.findRequiredView(source, R.id.tv_house_details, "field 'mTvHouseDetails'");
    target.mTvHouseDetails = (TextView) finder.castView(view, R.id.tv_house_details, "field 'mTvHouseDetails'");
    view = (View) finder.findRequiredView(source, R.id.tv_experience, "field 'mTvExperience'");
    target.mTvExperience = (TextView) finder.castView(view, R.id.tv_experience, "field 'mTvExperience'");
  }

  /**
   * Sets every bound field to null so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.mImgRendering = null;
    target.mImgHead = null;
    target.mTvPeopleHouse = null;
    target.mTvHouseDetails = null;
    target.mTvExperience = null;
  }
}
