/*
 * Connects the transfer screen's eight view fields to the views with matching ids, and clears them
 * again. bind looks each id up in source through the finder, then casts it to the field's type;
 * unbind sets every field back to null so the activity no longer holds the views.
 */
package com.meldarex.meijia.module.mine.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class TransferAccountsActivity$$ViewBinder<T extends TransferAccountsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from source,
    // so every one of these views must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    target.iv_base_title_back = finder.castView(view, R.id.iv_base_title_back, "field 'iv_base_title_back'");
    view = finder.findRequiredView(source, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    target.tv_base_title_name = finder.castView(view, R.id.tv_base_title_name, "field 'tv_base_title_name'");
    view = finder.findRequiredView(source, R.id.tv_receiveName, "field 'tv_receiveName'");
    target.tv_receiveName = finder.castView(view, R.id.tv_receiveName, "field 'tv_receiveName'");
    view = finder.findRequiredView(source, R.id.tv_receiveBankName, "field 'tv_receiveBankName'");
    target.tv_receiveBankName = finder.castView(view, R.id.tv_receiveBankName, "field 'tv_receiveBankName'");
    view = finder.findRequiredView(source, R.id.tv_receiveAccount, "field 'tv_receiveAccount'");
    target.tv_receiveAccount = finder.castView(view, R.id.tv_receiveAccount, "field 'tv_receiveAccount'");
    view = finder.findRequiredView(source, R.id.tv_receiveNameCopy, "field 'tv_receiveNameCopy'");
    target.tv_receiveNameCopy = finder.castView(view, R.id.tv_receiveNameCopy, "field 'tv_receiveNameCopy'");
    view = finder.findRequiredView(source, R.id.tv_receiveBankCopy, "field 'tv_receiveBankCopy'");
    target.tv_receiveBankCopy = finder.castView(view, R.id.tv_receiveBankCopy, "field 'tv_receiveBankCopy'");
    view = finder.findRequiredView(source, R.id.tv_receiveAccountCopy, "field 'tv_receiveAccountCopy'");
    target.tv_receiveAccountCopy = finder.castView(view, R.id.tv_receiveAccountCopy, "field 'tv_receiveAccountCopy'");
  }

  /**
   * After unbind each field is null again, so the activity must not touch them until bind runs
   * anew.
   */
  @Override public void unbind(T target) {
    target.iv_base_title_back = null;
    target.tv_base_title_name = null;
    target.tv_receiveName = null;
    target.tv_receiveBankName = null;
    target.tv_receiveAccount = null;
    target.tv_receiveNameCopy = null;
    target.tv_receiveBankCopy = null;
    target.tv_receiveAccountCopy = null;
  }
}
