/*
 * Wires the title text, back image and list view from a layout into the target's three fields, and
 * clears them again. bind looks up each id in source through finder, which reports a missing view,
 * then casts it to the field's type; unbind nulls the same fields.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class PhaseEvaluationResultActivity$$ViewBinder<T extends PhaseEvaluationResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description names which field failed when the view is absent or of the wrong type.
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    view = finder.findRequiredView(source, R.id.listView_phaseEvaluationResult, "field 'listView_phaseEvaluationResult'");
    target.listView_phaseEvaluationResult = finder.castView(view, R.id.listView_phaseEvaluationResult, "field 'listView_phaseEvaluationResult'");
  }

  /**
   * After this the fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tv_base_title_name = null;
    target.iv_base_title_back = null;
    target.listView_phaseEvaluationResult = null;
  }
}
