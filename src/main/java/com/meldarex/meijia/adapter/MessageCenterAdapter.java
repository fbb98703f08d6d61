package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.MessageCenterBean;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.module.renderings.v.OldCaseDetailActivity;
import com.meldarex.meijia.utils.RxBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists message-center entries, marks unread ones with a red dot and opens the linked page on tap.
 */
public class MessageCenterAdapter extends BaseAdapter {

    private List<MessageCenterBean> mdata;
    private Context mContext;

    /**
     * Unread message ids, read from preferences when row 0 is bound. Null means no row shows a
     * dot.
     */
    private String[] ids;

    public MessageCenterAdapter(Context context, List<MessageCenterBean> data) {
        mContext = context;
        mdata = data;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final MessageCenterBean messageCenterBean = mdata.get(i);

        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_messagecenter, null);
            holder = new ViewHolder();
            holder.item_msg_iv_img = (CircleImageView) view.findViewById(R.id.item_msg_iv_img);
            holder.item_msg_tv_title = (TextView) view.findViewById(R.id.item_msg_tv_title);
            holder.item_msg_tv_time = (TextView) view.findViewById(R.id.item_msg_tv_time);
            holder.item_msg_tv_content = (TextView) view.findViewById(R.id.item_msg_tv_content);
            holder.iv_item_msgRedDot = (ImageView) view.findViewById(R.id.iv_item_msgRedDot);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Hidden first because a recycled row may still show the previous row's dot.
        holder.iv_item_msgRedDot.setVisibility(View.GONE);

        // Names longer than 9 characters keep the first 9 plus "...". A 12-character name becomes
        // its first 9 followed by "...". A null name goes to setText unchanged.
        if (messageCenterBean.getName() != null && messageCenterBean.getName().length() > 9) {
            holder.item_msg_tv_title.setText(messageCenterBean.getName().substring(0, 9) + "...");
        }else{
            holder.item_msg_tv_title.setText(messageCenterBean.getName());
        }
        holder.item_msg_tv_content.setText(messageCenterBean.getContent());
        holder.item_msg_tv_time.setText(messageCenterBean.getUpdated_at());
        // Ids are reloaded only when the first row is bound, such as after a refresh or a scroll
        // back to the top.
        if (i == 0){
            setIds();
        }
        if (ids != null && ids.length != 0){
            for (int j = 0;j<ids.length;j++){
                // Stored ids are text, so the numeric id is compared as a string: id 42 matches
                // "42" in "17,42".
                if ((ids[j]).equals(""+messageCenterBean.getId())){
                    holder.iv_item_msgRedDot.setVisibility(View.VISIBLE);
                    break;
                }else{
                    holder.iv_item_msgRedDot.setVisibility(View.GONE);
                }
            }
        }

        // The avatar is loaded only for a non-empty id. It is cropped to fill and drawn as a
        // circle.
        if (messageCenterBean.getAvatar_id() != null && !messageCenterBean.getAvatar_id().equals("")){
            final ViewHolder finalHolder = holder;
            Glide.with(mContext).load(messageCenterBean.getAvatar_id()).asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.item_msg_iv_img) {

                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    finalHolder.item_msg_iv_img.setImageDrawable(circularBitmapDrawable);
                }
            });
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "1" and "2" open the pay_type url in the web screen, and "3" opens the
                // case detail. Any other status opens nothing but still reaches the unread check
                // below.
                if(messageCenterBean.getStatus().equals("1")){//outer link
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, WebCommonActivity.class);
                    mIntent.putExtra("gettitle", messageCenterBean.getName());
                    mIntent.putExtra("getUrl", messageCenterBean.getPay_type().getUrl());
                    mContext.startActivity(mIntent);
                }else if (messageCenterBean.getStatus().equals("2")){
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, WebCommonActivity.class);
                    mIntent.putExtra("gettitle", "装修直播");
                    mIntent.putExtra("getUrl", messageCenterBean.getPay_type().getUrl());
                    mIntent.putExtra("TAG", "liveshowshare");
                    mIntent.putExtra("gettitle",  "新房装修");
                    mIntent.putExtra("getsubtitle",  mContext.getResources().getString(R.string.share_live_h5_content));
                    mIntent.putExtra("isshare", true);
                    mContext.startActivity(mIntent);
                }else if (messageCenterBean.getStatus().equals("3")){
                    Intent mIntent1 = new Intent(mContext, OldCaseDetailActivity.class);
                    mIntent1.putExtra("designId", messageCenterBean.getPay_type().getDesign_id());
                    mContext.startActivity(mIntent1);
                }
                if (ids != null && ids.length != 0){
                    for (int j = 0;j<ids.length;j++){
                        // One notice is posted per matching entry, so an id stored twice posts it
                        // twice. Code 21 with module "xtxx" marks the message as read.
                        if ((ids[j]).equals(""+messageCenterBean.getId())){
                            RxBusBean mRxBusBean = new RxBusBean();
                            mRxBusBean.setCode(21);
                            mRxBusBean.setModule("xtxx");
                            mRxBusBean.setAss_id(""+messageCenterBean.getId());
                            RxBus.get().post("RxBusBean", mRxBusBean);

                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Sets ids only when the "xtxx" flag is true and "xtxxids" holds a non-empty comma-separated
     * string. In every other case ids ends up null.
     */
    private void setIds() {
        //判断是否显示小红点
        ids = null;
        boolean showDot = SharedPreferMgr.getInstance().getBoolean("xtxx", false);
        if (showDot){
            //读取所有新消息的id
            String map = SharedPreferMgr.getInstance().getString("xtxxids");
            if (map != null && !map.equals("")){
                ids = map.split(",");
            }
        }
    }

    private class ViewHolder {
        private CircleImageView item_msg_iv_img;
        private TextView item_msg_tv_title;
        private TextView item_msg_tv_time;
        private TextView item_msg_tv_content;
        private ImageView iv_item_msgRedDot;
    }
}
