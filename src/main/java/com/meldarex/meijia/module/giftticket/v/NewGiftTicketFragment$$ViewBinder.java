/*
 * Binds and releases the four views of NewGiftTicketFragment. bind looks up each id in the given
 * source and casts it into the matching fragment field. unbind sets the same four fields to null
 * so the fragment stops holding them.
 */
package com.meldarex.meijia.module.giftticket.v;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.BaseRefreshLayout;
import com.meldarex.meijia.utils.FailedLayout;

public class NewGiftTicketFragment$$ViewBinder<T extends NewGiftTicketFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and it names the quoted field
    // in its error.
    view = finder.findRequiredView(source, R.id.pb_load, "field 'pbLoad'");
    target.pbLoad = finder.castView(view, R.id.pb_load, "field 'pbLoad'");
    view = finder.findRequiredView(source, R.id.rl_load, "field 'rlLoad'");
    target.rlLoad = finder.castView(view, R.id.rl_load, "field 'rlLoad'");
    view = finder.findRequiredView(source, R.id.fl_failed, "field 'flFailed'");
    target.flFailed = finder.castView(view, R.id.fl_failed, "field 'flFailed'");
    view = finder.findRequiredView(source, R.id.list_new_gift_ticket, "field 'listNewGiftTicket'");
    target.listNewGiftTicket = finder.castView(view, R.id.list_new_gift_ticket, "field 'listNewGiftTicket'");
  }

  @Override public void unbind(T target) {
    // These are the same fields set in bind. This method is reached through ButterKnife.unbind in
    // the fragment's onDestroyView.
    target.pbLoad = null;
    target.rlLoad = null;
    target.flFailed = null;
    target.listNewGiftTicket = null;
  }
}
