/*
 * Dialog presenting one gift ticket: its amount, what it can offset, its name and its validity
 * range. The constructor inflates dialog_gift_ticket, binds the annotated fields and fills them
 * from the ticket; the close icon dismisses the dialog, and the ll_to_gift_ticket row gets a
 * listener only through setOnToGiftTicketListener.
 */
package com.meldarex.meijia.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanGiftTicket;

public class GiftTicketDialog extends Dialog implements View.OnClickListener{
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.txt_to_gift_ticket)
    TextView txtToGiftTicket;
    @Bind(R.id.txt_price_title)
    TextView txtPriceTitle;
    @Bind(R.id.txt_price_type)
    TextView txtPriceType;
    @Bind(R.id.txt_price)
    TextView txtPrice;
    @Bind(R.id.txt_gift_ticket_title)
    TextView txtGiftTicketTitle;
    @Bind(R.id.ll_to_gift_ticket)
    RelativeLayout llToGiftTicket;

    @Bind(R.id.txt_time)
    TextView txtTime;
    private View.OnClickListener mOnClickListener;
    public GiftTicketDialog(@NonNull Context context, NBeanGiftTicket giftTicket) {
        super(context,R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_gift_ticket, null);
        // Binding has to come before the fields are read below; they stay null until then.
        ButterKnife.bind(this,view);
        txtPrice.setText(String.valueOf(giftTicket.getMoney()));
        txtPriceTitle.setText("可抵扣："+giftTicket.getUse_to());
        txtGiftTicketTitle.setText(giftTicket.getName());

        // Every dash in both times becomes a dot, so the dash joining them is the only one left in
        // the shown range; the ticket and both times must be non-null.
        String startTime=giftTicket.getStart_time().replace("-",".");
        String endTime=giftTicket.getEnd_time().replace("-", ".");
        String time = startTime+"-"+endTime;
        txtTime.setText(time);
        imgClose.setOnClickListener(this);


        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_close:
                dismiss();
                break;
        }
    }
    public void setOnToGiftTicketListener(android.view.View.OnClickListener onToGiftTicketListener){
        mOnClickListener = onToGiftTicketListener;
        llToGiftTicket.setOnClickListener(mOnClickListener);
    }


}
