/*
 * Shows a list of gift tickets as ListView rows, each with a collapsible detail panel, and styles
 * every row by one status fixed at construction. getView reuses a recycled row through the holder
 * kept in its tag, or inflates and binds a new one. It then fills the ticket text, collapses the
 * panel, attaches two listeners that toggle the panel and its arrow, and finally picks the
 * background and badge from mType. The ticket list is kept by reference and read on every getCount
 * and getView call.
 */
package com.meldarex.meijia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanGiftTicket;

import java.util.List;

/**
 * 卡券适配器
 */

public class NewGiftTicketAdapter extends BaseAdapter {


    private Activity mActivity;
    /**
     * Indexed directly by row position in getView; it must not be null, since getCount calls size
     * on it.
     */
    private List<NBeanGiftTicket> mNBeanGiftTickets;

    /**
     * 0:可使用
     * 1:已使用
     * 2.已过期
     */
    private int mType;


    /**
     * A type other than 0, 1 or 2 matches no branch of the switch in getView, so that row's
     * background and badge are left as the layout or the previous ticket set them.
     */
    public NewGiftTicketAdapter(Activity activity, List<NBeanGiftTicket> nBeanGiftTickets, int type) {
        mActivity = activity;
        mNBeanGiftTickets = nBeanGiftTickets;
        mType = type;
    }

    @Override
    public int getCount() {
        return mNBeanGiftTickets.size();
    }

    @Override
    public Object getItem(int i) {
        // Every position reports null here; ticket data is reached only inside getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        NewGiftTicketHolder holder;

        // The ticket is fetched before the row is recycled or inflated, so an index beyond the
        // list throws before any view work starts.
        NBeanGiftTicket mNBeanGiftTicket = mNBeanGiftTickets.get(i);

        if (convertView == null) {
            // Passing parent with false lets the inflater use the parent's layout params without
            // adding the row to it; the ListView adds the returned view itself.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_new_gift_ticket, parent, false);
            holder = new NewGiftTicketHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Every row this adapter inflates gets a holder as its tag, so a recycled convertView
            // always carries one.
            holder = (NewGiftTicketHolder) convertView.getTag();
        }
        holder.txtPrice.setText(String.valueOf(mNBeanGiftTicket.getMoney()));
        holder.txtPriceTitle.setText("可抵扣：" + mNBeanGiftTicket.getUse_to());
        holder.txtGiftTicketTitle.setText(mNBeanGiftTicket.getName());
        // Start and end must both be non-null, or replace throws; each "-" becomes ".", so "a-b"
        // reads "a.b".
        holder.txtSpendTermInfo.setText(mNBeanGiftTicket.getUse_to() + "可用");
        holder.txtSpendExplainInfo.setText(mNBeanGiftTicket.getRemark());

        String createAt = mNBeanGiftTicket.getStart_time().replace("-", ".");
        String endAt = mNBeanGiftTicket.getEnd_time().replace("-", ".");

        // Only the dash between the two dates is left, so the range reads clearly; for start "x-y"
        // and end "z-w" the text is "有效期：x.y-z.w".
        String time = "有效期：" + createAt + "-" + endAt;

        holder.txtTime.setText(time);
        // The arrow image and panel visibility are always set as a pair, here and in both
        // listeners, so the arrow shows whether the panel is open.
        holder.rlSpend.setVisibility(View.GONE);
        holder.imgClose.setImageResource(R.mipmap.btn_arrow);

        // The listeners capture this holder; since each bind attaches new listeners, a recycled
        // row's clicks act on its own views.
        NewGiftTicketHolder mHolder = holder;

        holder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel is reset to closed on bind, so a recycled row starts collapsed
                // rather than keeping the state of the ticket it showed before.
                if (mHolder.rlSpend.getVisibility() == View.VISIBLE) {
                    mHolder.imgClose.setImageResource(R.mipmap.btn_arrow);
                    mHolder.rlSpend.setVisibility(View.GONE);
                } else {
                    mHolder.imgClose.setImageResource(R.mipmap.btn_arrow_on);
                    mHolder.rlSpend.setVisibility(View.VISIBLE);
                }
            }
        });


        // Tapping the whole header toggles the panel just as the arrow does; the two listeners
        // repeat the same steps and must change together.
        holder.rlAllInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHolder.rlSpend.getVisibility() == View.VISIBLE) {
                    mHolder.imgClose.setImageResource(R.mipmap.btn_arrow);
                    mHolder.rlSpend.setVisibility(View.GONE);
                } else {
                    mHolder.imgClose.setImageResource(R.mipmap.btn_arrow_on);
                    mHolder.rlSpend.setVisibility(View.VISIBLE);
                }
            }
        });


        // Status 0 gets the coloured background with no badge; 1 and 2 get the grey background and
        // show a used or expired badge. Each case sets the badge's visibility, so a recycled row
        // never keeps a stale badge.
        switch (mType) {
            case 0:
                holder.rlPrice.setBackgroundResource(R.mipmap.icon_vouchers_left_pages);
                holder.imgTicketInfo.setVisibility(View.GONE);
                break;
            case 1:
                holder.rlPrice.setBackgroundResource(R.mipmap.icon_vouchers_grey_pages);
                holder.imgTicketInfo.setVisibility(View.VISIBLE);
                holder.imgTicketInfo.setImageResource(R.mipmap.icon_use);
                break;
            case 2:
                holder.rlPrice.setBackgroundResource(R.mipmap.icon_vouchers_grey_pages);
                holder.imgTicketInfo.setVisibility(View.VISIBLE);
                holder.imgTicketInfo.setImageResource(R.mipmap.icon_overdue);
                break;
        }

        return convertView;
    }


    /**
     * Fields are package-private because the binder in this package assigns them directly.
     */
    static class NewGiftTicketHolder {

        @Bind(R.id.txt_price_title)
        TextView txtPriceTitle;
        @Bind(R.id.txt_price_type)
        TextView txtPriceType;
        @Bind(R.id.txt_price)
        TextView txtPrice;
        @Bind(R.id.rl_price)
        RelativeLayout rlPrice;
        @Bind(R.id.txt_time)
        TextView txtTime;
        @Bind(R.id.txt_gift_ticket_title)
        TextView txtGiftTicketTitle;
        @Bind(R.id.img_ticket_info)
        ImageView imgTicketInfo;
        @Bind(R.id.txt_all_info)
        TextView txtAllInfo;
        @Bind(R.id.img_close)
        ImageView imgClose;
        @Bind(R.id.rl_all_info)
        RelativeLayout rlAllInfo;
        @Bind(R.id.img_spend_term_black)
        ImageView imgSpendTermBlack;
        @Bind(R.id.txt_spend_term)
        TextView txtSpendTerm;
        @Bind(R.id.txt_spend_term_info)
        TextView txtSpendTermInfo;
        @Bind(R.id.rl_spend_term)
        RelativeLayout rlSpendTerm;
        @Bind(R.id.img_spend_explain_black)
        ImageView imgSpendExplainBlack;
        @Bind(R.id.txt_spend_explain)
        TextView txtSpendExplain;
        @Bind(R.id.txt_spend_explain_info)
        TextView txtSpendExplainInfo;
        /**
         * The collapsible detail panel that both listeners show and hide.
         */
        @Bind(R.id.rl_spend)
        LinearLayout rlSpend;

        /**
         * Binding happens once per inflated row; recycled rows reuse the holder from their tag
         * instead.
         */
        NewGiftTicketHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
