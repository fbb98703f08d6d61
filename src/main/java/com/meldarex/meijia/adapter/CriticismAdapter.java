/*
 * Shows a list of named options, each with an on/off image that works as a single-choice toggle.
 * Tapping an image changes the choice and announces it on the shared RxBus under the "RxBusBean"
 * tag. Code 15 carries the chosen name, and code 16 with no message marks the choice as cleared.
 * The choice is tracked both by selectPosition and by the isSelect flag on the data items, while
 * getView draws only from the flag. notSelect lets the owner clear the choice without sending any
 * bus event.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanCriticizeInfo;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.utils.RxBus;

import java.util.List;

public class CriticismAdapter extends BaseAdapter
{
    private Context mContext;
    private List<NBeanCriticizeInfo> mData;
    /**
     * -1 means no row has been chosen through this adapter; otherwise it is the index of the row
     * whose isSelect flag a click last set.
     */
    private int selectPosition = -1;

    public CriticismAdapter(Context context,List<NBeanCriticizeInfo> data)
    {
        mContext = context;
        // The list is held by reference, so clicks change isSelect directly on the caller's items.
        mData = data;
    }

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public Object getItem(int i)
    {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup)
    {
        ViewHolder viewHolder;
        if (view == null)
        {
            view = View.inflate(mContext, R.layout.item_criticism, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_item_criticsm = (TextView) view.findViewById(R.id.tv_item_criticsm);
            viewHolder.iv_item_criticsm = (ImageView) view.findViewById(R.id.iv_item_criticsm);
            view.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_item_criticsm.setText(mData.get(i).name);
        if (mData.get(i).isSelect)
        {
            viewHolder.iv_item_criticsm.setImageResource(R.mipmap.btn_on_01_pressed);
        }else
        {
            viewHolder.iv_item_criticsm.setImageResource(R.mipmap.btn_off_01_normal);
        }
        //点击事件
        viewHolder.iv_item_criticsm.setOnClickListener(new View.OnClickListener()
        {
            // A new listener is set on each bind, so the captured i always matches the row this
            // recycled view currently shows.
            @Override
            public void onClick(View view)
            {
                // Worked case: with row 2 selected, tapping row 5 clears row 2, posts code 15 with
                // row 5's name and stores 5; tapping row 5 again resets the index to -1, clears
                // its flag and posts code 16.
                if (selectPosition != i)
                {
                    // Each new selection posts code 15 with the row's name.
                    if (selectPosition != -1)
                    {
                        mData.get(selectPosition).isSelect = false;
                    }
                    RxBusBean rxBusBean = new RxBusBean();
                    rxBusBean.setCode(15);
                    rxBusBean.setMsg(mData.get(i).name);
                    RxBus.get().post("RxBusBean",rxBusBean);
                    mData.get(i).isSelect = true;
                    selectPosition = i;
                }else
                {
                    selectPosition = -1;
                    mData.get(i).isSelect = false;
                    RxBusBean rxBusBean = new RxBusBean();
                    rxBusBean.setCode(16);
                    RxBus.get().post("RxBusBean",rxBusBean);
                }
                // Redraws every row, so the image of the previously chosen row also switches off.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Clears the choice from outside the list; unlike a tap it posts nothing, and when nothing is
     * selected it neither changes data nor redraws.
     */
    public void notSelect()
    {
        if (selectPosition != -1)
        {
            mData.get(selectPosition).isSelect = false;
            selectPosition = -1;
            notifyDataSetChanged();
        }
    }

    class ViewHolder
    {
        TextView tv_item_criticsm;
        ImageView iv_item_criticsm;
    }

}
