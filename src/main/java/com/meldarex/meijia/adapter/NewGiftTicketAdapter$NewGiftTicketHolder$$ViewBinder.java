/*
 * Finds each view of one ticket row by id and stores it in the matching field of a
 * NewGiftTicketHolder, and can clear those fields again. bind runs through the ButterKnife finder
 * in one fixed pass: each step looks up an id under source, casts the view to the field's declared
 * type and assigns it to the target. unbind sets the same eighteen fields back to null. The
 * holder's constructor hands its row view to ButterKnife.bind, which fills these fields before the
 * adapter writes text into them.
 */
package com.meldarex.meijia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

/**
 * Generic over T so that the holder or any subclass of it can be bound; the fields it writes are
 * package-private, so it must live in the holder's package.
 */
public class NewGiftTicketAdapter$NewGiftTicketHolder$$ViewBinder<T extends NewGiftTicketAdapter.NewGiftTicketHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls: findRequiredView fails, using the quoted field description in its
   * message, if the id is absent under source, and castView fails if the view is not of the
   * field's type. A failure stops the pass, so fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for every lookup, because each found view is needed only until its cast.
    view = finder.findRequiredView(source, R.id.txt_price_title, "field 'txtPriceTitle'");
    target.txtPriceTitle = finder.castView(view, R.id.txt_price_title, "field 'txtPriceTitle'");
    view = finder.findRequiredView(source, R.id.txt_price_type, "field 'txtPriceType'");
    target.txtPriceType = finder.castView(view, R.id.txt_price_type, "field 'txtPriceType'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    // castView infers its result type from the assignment target, so rl_price becomes a
    // RelativeLayout here with no explicit cast.
    view = finder.findRequiredView(source, R.id.rl_price, "field 'rlPrice'");
    target.rlPrice = finder.castView(view, R.id.rl_price, "field 'rlPrice'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_gift_ticket_title, "field 'txtGiftTicketTitle'");
    target.txtGiftTicketTitle = finder.castView(view, R.id.txt_gift_ticket_title, "field 'txtGiftTicketTitle'");
    view = finder.findRequiredView(source, R.id.img_ticket_info, "field 'imgTicketInfo'");
    target.imgTicketInfo = finder.castView(view, R.id.img_ticket_info, "field 'imgTicketInfo'");
    view = finder.findRequiredView(source, R.id.txt_all_info, "field 'txtAllInfo'");
    target.txtAllInfo = finder.castView(view, R.id.txt_all_info, "field 'txtAllInfo'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    view = finder.findRequiredView(source, R.id.rl_all_info, "field 'rlAllInfo'");
    target.rlAllInfo = finder.castView(view, R.id.rl_all_info, "field 'rlAllInfo'");
    view = finder.findRequiredView(source, R.id.img_spend_term_black, "field 'imgSpendTermBlack'");
    target.imgSpendTermBlack = finder.castView(view, R.id.img_spend_term_black, "field 'imgSpendTermBlack'");
    view = finder.findRequiredView(source, R.id.txt_spend_term, "field 'txtSpendTerm'");
    target.txtSpendTerm = finder.castView(view, R.id.txt_spend_term, "field 'txtSpendTerm'");
    view = finder.findRequiredView(source, R.id.txt_spend_term_info, "field 'txtSpendTermInfo'");
    target.txtSpendTermInfo = finder.castView(view, R.id.txt_spend_term_info, "field 'txtSpendTermInfo'");
    view = finder.findRequiredView(source, R.id.rl_spend_term, "field 'rlSpendTerm'");
    target.rlSpendTerm = finder.castView(view, R.id.rl_spend_term, "field 'rlSpendTerm'");
    view = finder.findRequiredView(source, R.id.img_spend_explain_black, "field 'imgSpendExplainBlack'");
    target.imgSpendExplainBlack = finder.castView(view, R.id.img_spend_explain_black, "field 'imgSpendExplainBlack'");
    view = finder.findRequiredView(source, R.id.txt_spend_explain, "field 'txtSpendExplain'");
    target.txtSpendExplain = finder.castView(view, R.id.txt_spend_explain, "field 'txtSpendExplain'");
    view = finder.findRequiredView(source, R.id.txt_spend_explain_info, "field 'txtSpendExplainInfo'");
    target.txtSpendExplainInfo = finder.castView(view, R.id.txt_spend_explain_info, "field 'txtSpendExplainInfo'");
    // rlSpend is declared as a LinearLayout in the holder, so this cast targets LinearLayout
    // despite the prefix.
    view = finder.findRequiredView(source, R.id.rl_spend, "field 'rlSpend'");
    target.rlSpend = finder.castView(view, R.id.rl_spend, "field 'rlSpend'");
  }

  /**
   * Drops the holder's references to all eighteen row views, in the same order they were bound;
   * the order has no effect on the result.
   */
  @Override public void unbind(T target) {
    target.txtPriceTitle = null;
    target.txtPriceType = null;
    target.txtPrice = null;
    target.rlPrice = null;
    target.txtTime = null;
    target.txtGiftTicketTitle = null;
    target.imgTicketInfo = null;
    target.txtAllInfo = null;
    target.imgClose = null;
    target.rlAllInfo = null;
    target.imgSpendTermBlack = null;
    target.txtSpendTerm = null;
    target.txtSpendTermInfo = null;
    target.rlSpendTerm = null;
    target.imgSpendExplainBlack = null;
    target.txtSpendExplain = null;
    target.txtSpendExplainInfo = null;
    target.rlSpend = null;
  }
}
