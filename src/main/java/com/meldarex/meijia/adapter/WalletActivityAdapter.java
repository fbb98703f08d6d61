/*
 * Shows wallet activity entries as rows with a circular picture, a title, a name line and a
 * background that marks whether the entry is used up. getView builds or reuses a row through a
 * tagged ViewHolder and starts an asynchronous Glide bitmap load that is centre-cropped and
 * rounded before display. It then sets both texts and chooses the background from the entry's
 * string flag.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.WalletActivityBean;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WalletActivityAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must not be null: getCount and getItem call it directly, with no empty fallback.
     */
    private List<WalletActivityBean> mdata;

    public WalletActivityAdapter(Context context, List<WalletActivityBean> data) {
        this.mContext = context;
        this.mdata = data;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the list does not supply layout params for the row's
            // root view when it is built.
            convertView = View.inflate(mContext, R.layout.item_activity_wallet, null);
            viewHolder = new ViewHolder();
            viewHolder.walletActivityImg = (CircleImageView) convertView.findViewById(R.id.walletActivityImg);
            viewHolder.walletActivityTitle = (TextView) convertView.findViewById(R.id.walletActivityTitle);
            viewHolder.walletActivityContent = (TextView) convertView.findViewById(R.id.walletActivityContent);
            viewHolder.item_ll_wallet_Bg = (LinearLayout) convertView.findViewById(R.id.item_ll_wallet_Bg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The anonymous target below can only capture an effectively final variable, and
        // viewHolder is assigned in two branches, so this copy is needed.
        final ViewHolder finalViewHolder = viewHolder;
        Glide.with(mContext)
                .load(mdata.get(position).getPic())
                .asBitmap()
                .centerCrop()
                .error(R.mipmap.default_image)
                .into(new BitmapImageViewTarget(viewHolder.walletActivityImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // setResource is overridden so the decoded bitmap is wrapped in a circular
                        // RoundedBitmapDrawable instead of being set as a plain square bitmap.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);//使用圆角支持包
                        circularBitmapDrawable.setCircular(true);
                        finalViewHolder.walletActivityImg.setImageDrawable(circularBitmapDrawable);
                    }
                });

        viewHolder.walletActivityTitle.setText(mdata.get(position).getTitle());
        viewHolder.walletActivityContent.setText(mdata.get(position).getName());

        // Only the exact string "Yes" selects the overdue background. Null, "yes" or any other
        // value selects the effective one, and the null check comes first so equals is never
        // called on null.
        if (mdata.get(position).getIsUseless() != null && mdata.get(position).getIsUseless().equals("Yes")) {
            viewHolder.item_ll_wallet_Bg.setBackgroundResource(R.mipmap.icon_activity_overdue);
        } else {
            viewHolder.item_ll_wallet_Bg.setBackgroundResource(R.mipmap.icon_activity_effective);
        }
        return convertView;
    }


    class ViewHolder {
        CircleImageView walletActivityImg;
        TextView walletActivityTitle;
        TextView walletActivityContent;
        LinearLayout item_ll_wallet_Bg;
    }
}
