/*
 * Fills GiftTicketDialog's eight view fields from a source view and clears them again. bind looks
 * each id up with findRequiredView, which fails with the quoted field description when the id is
 * absent, then casts the view to the field's type; unbind sets every field back to null, so the
 * dialog's views must not be used after it.
 */
package com.meldarex.meijia.utils;

import android.view.View;

import butterknife.ButterKnife;

import com.meldarex.meijia.R;

public class GiftTicketDialog$$ViewBinder<T extends GiftTicketDialog> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each lookup carries the field text so an error names the field whose id was not found in
        // the source.
        view = finder.findRequiredView(source,R.id.img_close,"field 'imgClose'");
        target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
        view = finder.findRequiredView(source, R.id.txt_to_gift_ticket, "field 'txtToGiftTicket'");
        target.txtToGiftTicket = finder.castView(view, R.id.txt_to_gift_ticket, "field 'txtToGiftTicket'");
        view = finder.findRequiredView(source, R.id.txt_price_title, "field 'txtPriceTitle'");
        target.txtPriceTitle = finder.castView(view, R.id.txt_price_title, "field 'txtPriceTitle'");
        view = finder.findRequiredView(source, R.id.txt_price_type, "field 'txtPriceType'");
        target.txtPriceType = finder.castView(view, R.id.txt_price_type, "field 'txtPriceType'");
        view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
        target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
        view = finder.findRequiredView(source, R.id.txt_gift_ticket_title, "field 'txtGiftTicketTitle'");
        target.txtGiftTicketTitle = finder.castView(view, R.id.txt_gift_ticket_title, "field 'txtGiftTicketTitle'");
        view = finder.findRequiredView(source,R.id.ll_to_gift_ticket,"field 'llToGiftTicket'");
        target.llToGiftTicket = finder.castView(view, R.id.ll_to_gift_ticket, "field 'llToGiftTicket'");
        view =finder.findRequiredView(source,R.id.txt_time,"field 'txtTime'");
        target.txtTime = finder.castView(view,R.id.txt_time,"field 'txtTime'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields bind filled, releasing the view references.
        target.imgClose = null;
        target.txtToGiftTicket = null;
        target.txtPriceTitle = null;
        target.txtPriceType = null;
        target.txtPrice = null;
        target.txtGiftTicketTitle = null;
        target.llToGiftTicket=null;
        target.txtTime = null;
    }

}
