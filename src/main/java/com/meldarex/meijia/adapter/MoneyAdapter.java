/*
 * Shows NBeanCriticizeInfo items as amount tiles that the user selects by tapping, and reports
 * each change over RxBus under the "RxBusBean" tag. Selecting an item posts code 13 with its name,
 * and tapping the selected item again posts code 14. The selection is stored twice: in each item's
 * isSelect flag, which drives the colors, and in selectPosition, which the click handler and
 * notSelect use to find the item to clear. Both must be updated together.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanCriticizeInfo;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.utils.RxBus;

import java.util.List;

public class MoneyAdapter extends BaseAdapter {
    private Context mContext;
    private List<NBeanCriticizeInfo> mData;
    /**
     * Index in mData of the item this adapter last marked selected, or -1 for none. Items that
     * arrive with isSelect already true are not tracked here.
     */
    private int selectPosition = -1;

    public MoneyAdapter(Context mContext, List<NBeanCriticizeInfo> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new row caches its child views in a ViewHolder stored as the tag, so recycled rows
        // skip the findViewById calls.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_money, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_item_money = (LinearLayout) view.findViewById(R.id.ll_item_money);
            viewHolder.tv_item_symbolMoney = (TextView) view.findViewById(R.id.tv_item_symbolMoney);
            viewHolder.tv_item_money = (TextView) view.findViewById(R.id.tv_item_money);
            viewHolder.rl_item_money = (RelativeLayout) view.findViewById(R.id.rl_item_money);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set the background and both text colors, so a recycled row never keeps the
        // look of the item it showed before.
        if (mData.get(i).isSelect){
            viewHolder.ll_item_money.setBackgroundResource(R.drawable.bg_line_c105);
            viewHolder.tv_item_symbolMoney.setTextColor(mContext.getResources().getColor(R.color.c105));
            viewHolder.tv_item_money.setTextColor(mContext.getResources().getColor(R.color.c105));
        }else {
            viewHolder.ll_item_money.setBackgroundResource(R.drawable.bg_line_r_c008);
            viewHolder.tv_item_symbolMoney.setTextColor(mContext.getResources().getColor(R.color.c008));
            viewHolder.tv_item_money.setTextColor(mContext.getResources().getColor(R.color.c008));
        }
        // Position picks the alignment in a repeating cycle of three: i=0 gives (0+1)%3=1, so
        // left; i=1 gives center; i=2 gives 3%3=0, so right; i=3 is left again.
        if ((i+1)%3==0){
            viewHolder.rl_item_money.setGravity(Gravity.RIGHT);
        }else if ((i+1)%3==1){
            viewHolder.rl_item_money.setGravity(Gravity.LEFT);
        }else {
            viewHolder.rl_item_money.setGravity(Gravity.CENTER);
        }
        viewHolder.tv_item_money.setText(mData.get(i).name);
        // A new listener is attached on every bind and captures this row's position i, replacing
        // the listener of the item the view showed before.
        viewHolder.ll_item_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectPosition != i){
                    // Each new selection posts code 13 with the item's name.
                    if (selectPosition != -1){
                        // Clears the old item before marking the new one, so only one flag set by
                        // this adapter is true at a time.
                        mData.get(selectPosition).isSelect = false;
                    }
                    RxBusBean rxBusBean = new RxBusBean();
                    rxBusBean.setCode(13);
                    rxBusBean.setMsg(mData.get(i).name);
                    RxBus.get().post("RxBusBean",rxBusBean);
                    mData.get(i).isSelect = true;
                    selectPosition = i;
                }else {
                    // Tapping the selected item again clears the selection, and code 14 is posted
                    // with no message.
                    mData.get(i).isSelect = false;
                    selectPosition = -1;
                    RxBusBean rxBusBean = new RxBusBean();
                    rxBusBean.setCode(14);
                    RxBus.get().post("RxBusBean",rxBusBean);
                }
                // Redraws every row so the old and new selection colors update together.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Clears the selection from outside without posting any RxBus event, and does nothing if
     * nothing is selected.
     */
    public void notSelect(){
        if (selectPosition!=-1){
            mData.get(selectPosition).isSelect = false;
            selectPosition = -1;
            notifyDataSetChanged();
        }
    }




    class ViewHolder{
        LinearLayout ll_item_money;
        TextView tv_item_symbolMoney,tv_item_money;
        RelativeLayout rl_item_money;
    }
}
