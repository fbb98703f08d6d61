/*
 * Connects each @Bind field of PhaseEvaluationActivity to its view in the inflated layout, and
 * later clears those fields. bind looks up every view by its resource id through the ButterKnife
 * finder, casts it to the field's declared widget type and stores it on the target. unbind sets
 * the same eighteen fields back to null. bind must run before the activity touches any of these
 * fields. Because it writes them directly, it has to stay in the activity's package while the
 * fields keep default access.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.widget.NoScrollListView;
import com.meldarex.meijia.widget.RatingBar;

public class PhaseEvaluationActivity$$ViewBinder<T extends com.meldarex.meijia.module.mine.v.PhaseEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout lacking any of these ids fails here
   * instead of leaving a null field. The quoted string names the field in that failure message.
   * Each field is set on its own, so the order of the lookups does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    // castView casts to the field's declared type. If the layout holds a view of another class
    // under this id, the cast fails with a message naming the field and the id.
    target.iv_base_title_back = (ImageView) finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = (TextView) finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    view = finder.findRequiredView(source, R.id.tv_phaseEvaluationTitle, "field 'tv_phaseEvaluationTitle'");
    target.tv_phaseEvaluationTitle = (TextView) finder.castView(view, R.id.tv_phaseEvaluationTitle, "field 'tv_phaseEvaluationTitle'");
    view = finder.findRequiredView(source, R.id.iv_phaseEvaluationCriticism, "field 'iv_phaseEvaluationCriticism'");
    target.iv_phaseEvaluationCriticism = (ImageView) finder.castView(view, R.id.iv_phaseEvaluationCriticism, "field 'iv_phaseEvaluationCriticism'");
    view = finder.findRequiredView(source, R.id.iv_phaseEvaluationExceptional, "field 'iv_phaseEvaluationExceptional'");
    target.iv_phaseEvaluationExceptional = (ImageView) finder.castView(view, R.id.iv_phaseEvaluationExceptional, "field 'iv_phaseEvaluationExceptional'");
    view = finder.findRequiredView(source, R.id.ll_exceptional, "field 'll_exceptional'");
    target.ll_exceptional = (LinearLayout) finder.castView(view, R.id.ll_exceptional, "field 'll_exceptional'");
    view = finder.findRequiredView(source, R.id.ll_criticism, "field 'll_criticism'");
    target.ll_criticism = (LinearLayout) finder.castView(view, R.id.ll_criticism, "field 'll_criticism'");
    view = finder.findRequiredView(source, R.id.listView_criticism, "field 'listView_criticism'");
    target.listView_criticism = (NoScrollListView) finder.castView(view, R.id.listView_criticism, "field 'listView_criticism'");
    view = finder.findRequiredView(source, R.id.gridView_money, "field 'gridView_money'");
    target.gridView_money = (NoScrollGridView) finder.castView(view, R.id.gridView_money, "field 'gridView_money'");
    view = finder.findRequiredView(source, R.id.et_moneyEvalution, "field 'et_moneyEvalution'");
    target.et_moneyEvalution = (EditText) finder.castView(view, R.id.et_moneyEvalution, "field 'et_moneyEvalution'");
    view = finder.findRequiredView(source, R.id.tv_sumbt_phashEvaluation, "field 'tv_sumbt_phashEvaluation'");
    target.tv_sumbt_phashEvaluation = (TextView) finder.castView(view, R.id.tv_sumbt_phashEvaluation, "field 'tv_sumbt_phashEvaluation'");
    view = finder.findRequiredView(source, R.id.tv_phaseEvaluationCriticism, "field 'tv_phaseEvaluationCriticism'");
    target.tv_phaseEvaluationCriticism = (TextView) finder.castView(view, R.id.tv_phaseEvaluationCriticism, "field 'tv_phaseEvaluationCriticism'");
    view = finder.findRequiredView(source, R.id.tv_phaseEvaluationExceptional, "field 'tv_phaseEvaluationExceptional'");
    target.tv_phaseEvaluationExceptional = (TextView) finder.castView(view, R.id.tv_phaseEvaluationExceptional, "field 'tv_phaseEvaluationExceptional'");
    // This RatingBar is the app's own widget class, not the Android one. The layout must use that
    // class under rb_phaseEvaluation, or the cast below fails.
    view = finder.findRequiredView(source, R.id.rb_phaseEvaluation, "field 'rb_phaseEvaluation'");
    target.rb_phaseEvaluation = (RatingBar) finder.castView(view, R.id.rb_phaseEvaluation, "field 'rb_phaseEvaluation'");
    view = finder.findRequiredView(source, R.id.et_phaseEvaluation, "field 'et_phaseEvaluation'");
    target.et_phaseEvaluation = (EditText) finder.castView(view, R.id.et_phaseEvaluation, "field 'et_phaseEvaluation'");
    view = finder.findRequiredView(source, R.id.iv_base_share, "field 'iv_base_share'");
    target.iv_base_share = (ImageView) finder.castView(view, R.id.iv_base_share, "field 'iv_base_share'");
    // view_phaseEvaluation and view_criticism are declared as plain View, so they are assigned
    // without going through castView.
    view = finder.findRequiredView(source, R.id.view_phaseEvaluation, "field 'view_phaseEvaluation'");
    target.view_phaseEvaluation = view;
    view = finder.findRequiredView(source, R.id.view_criticism, "field 'view_criticism'");
    target.view_criticism = view;
  }

  /**
   * Sets every field that bind assigned back to null, so the activity no longer references the
   * views; none of them may be used again until bind runs. Any field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.iv_base_title_back = null;
    target.tv_base_title_name = null;
    target.tv_phaseEvaluationTitle = null;
    target.iv_phaseEvaluationCriticism = null;
    target.iv_phaseEvaluationExceptional = null;
    target.ll_exceptional = null;
    target.ll_criticism = null;
    target.listView_criticism = null;
    target.gridView_money = null;
    target.et_moneyEvalution = null;
    target.tv_sumbt_phashEvaluation = null;
    target.tv_phaseEvaluationCriticism = null;
    target.tv_phaseEvaluationExceptional = null;
    target.rb_phaseEvaluation = null;
    target.et_phaseEvaluation = null;
    target.iv_base_share = null;
    target.view_phaseEvaluation = null;
    target.view_criticism = null;
  }
}
