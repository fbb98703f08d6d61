/*
 * Binds the eleven cost and payment TextViews of an AllRenovationOrderFragment to its fields
 * through a ButterKnife finder, and unbind clears them again. bind runs against a source view,
 * which the fragment passes as its inflated layout, and each field is filled by looking up its id
 * and casting the view to the field's type. unbind sets the same eleven fields to null.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class AllRenovationOrderFragment$$ViewBinder<T extends AllRenovationOrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so if the layout lacks any of the ids, bind fails at that view
   * instead of leaving the field null. The quoted field name is used in the failure message.
   * Lookups run in declaration order, so a failure leaves the fields before it already assigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_allProjectCost, "field 'tv_allProjectCost'");
    target.tv_allProjectCost = finder.castView(view, R.id.tv_allProjectCost, "field 'tv_allProjectCost'");
    view = finder.findRequiredView(source, R.id.tv_allPersonalityProjectCost, "field 'tv_allPersonalityProjectCost'");
    target.tv_allPersonalityProjectCost = finder.castView(view, R.id.tv_allPersonalityProjectCost, "field 'tv_allPersonalityProjectCost'");
    view = finder.findRequiredView(source, R.id.tv_allCarryBudget, "field 'tv_allCarryBudget'");
    target.tv_allCarryBudget = finder.castView(view, R.id.tv_allCarryBudget, "field 'tv_allCarryBudget'");
    view = finder.findRequiredView(source, R.id.tv_allRemoteServiceBudget, "field 'tv_allRemoteServiceBudget'");
    target.tv_allRemoteServiceBudget = finder.castView(view, R.id.tv_allRemoteServiceBudget, "field 'tv_allRemoteServiceBudget'");
    view = finder.findRequiredView(source, R.id.tv_allTotalBudget, "field 'tv_allTotalBudget'");
    target.tv_allTotalBudget = finder.castView(view, R.id.tv_allTotalBudget, "field 'tv_allTotalBudget'");
    view = finder.findRequiredView(source, R.id.tv_allContractPrice, "field 'tv_allContractPrice'");
    target.tv_allContractPrice = finder.castView(view, R.id.tv_allContractPrice, "field 'tv_allContractPrice'");
    view = finder.findRequiredView(source, R.id.tv_allFirstPay, "field 'tv_allFirstPay'");
    target.tv_allFirstPay = finder.castView(view, R.id.tv_allFirstPay, "field 'tv_allFirstPay'");
    view = finder.findRequiredView(source, R.id.tv_allChangePay, "field 'tv_allChangePay'");
    target.tv_allChangePay = finder.castView(view, R.id.tv_allChangePay, "field 'tv_allChangePay'");
    view = finder.findRequiredView(source, R.id.tv_allRetainagePay, "field 'tv_allRetainagePay'");
    target.tv_allRetainagePay = finder.castView(view, R.id.tv_allRetainagePay, "field 'tv_allRetainagePay'");
    // The two title views are bound like the amount views; the fragment writes into them text that
    // combines a label with a contract-total figure.
    view = finder.findRequiredView(source, R.id.tv_allFirstPayTitle, "field 'tv_allFirstPayTitle'");
    target.tv_allFirstPayTitle = finder.castView(view, R.id.tv_allFirstPayTitle, "field 'tv_allFirstPayTitle'");
    view = finder.findRequiredView(source, R.id.tv_allRetainagePayTitle, "field 'tv_allRetainagePayTitle'");
    target.tv_allRetainagePayTitle = finder.castView(view, R.id.tv_allRetainagePayTitle, "field 'tv_allRetainagePayTitle'");
  }

  /**
   * Clearing all eleven fields drops the target's references to views of the old layout. bind must
   * run again before setDataView or any other code uses these fields.
   */
  @Override public void unbind(T target) {
    target.tv_allProjectCost = null;
    target.tv_allPersonalityProjectCost = null;
    target.tv_allCarryBudget = null;
    target.tv_allRemoteServiceBudget = null;
    target.tv_allTotalBudget = null;
    target.tv_allContractPrice = null;
    target.tv_allFirstPay = null;
    target.tv_allChangePay = null;
    target.tv_allRetainagePay = null;
    target.tv_allFirstPayTitle = null;
    target.tv_allRetainagePayTitle = null;
  }
}
