/*
 * Feeds a RecyclerView with designer cards: a cover sized to the screen, avatar, nickname, honor
 * line, a five-star bar, a score and a call button. onCreateViewHolder inflates a card, and
 * DesignerViewHolder looks up its widgets and records each star's original background once.
 * onBindViewHolder then fills the card from one DesignerNativeBean and sets fresh click listeners.
 * Tapping the cover opens NewDesignerDetailsActivity with the designer's id, and tapping the call
 * text opens the dialer.
 */
package com.meldarex.meijia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.DesignerNativeBean;
import com.meldarex.meijia.module.renderings.v.NewDesignerDetailsActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;

import java.util.List;

public class DesignerNativeAdapter extends RecyclerView.Adapter<DesignerNativeAdapter.DesignerViewHolder>{

    private Activity mActivity;
    /**
     * Held by reference, as passed in; getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private List<DesignerNativeBean> list;
    private GlideLoaderImgUtil util;

    public DesignerNativeAdapter(Activity context, List<DesignerNativeBean> bean){
        mActivity = context;
        list=bean;
        util= new GlideLoaderImgUtil(mActivity);
    }

    @Override
    public DesignerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DesignerViewHolder holder=new DesignerViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.designernative_item,null,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(DesignerViewHolder holder, final int position) {
        WindowManager wm = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
        int weigh=wm.getDefaultDisplay().getWidth();
        // Cover height is three quarters of the screen width, with the integer division done
        // first. A 1080-pixel-wide screen gives 1080/4*3 = 810, and 1082 also gives 270*3 = 810.
        final int heigh=weigh/4*3;
        final DesignerNativeBean bean=list.get(position);
        // The image's own layout params are resized in place and set back, so the cover takes the
        // computed size on every bind before Glide loads into it.
        ViewGroup.LayoutParams li=holder.mImgBack.getLayoutParams();
        li.width=weigh;
        li.height=heigh;
        holder.mImgBack.setLayoutParams(li);
        Glide.with(mActivity).load(bean.cover_url).placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image).into(holder.mImgBack);
        // Listeners are replaced on each bind and read the final bean captured here, so a recycled
        // card acts on the designer it currently shows.
        holder.mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(mActivity, NewDesignerDetailsActivity.class);
                // Only the designer id travels, under the extra key "id".
                intent.putExtra("id",bean.getId());
                mActivity.startActivity(intent);
            }
        });
        util.displayForInspiration(bean.avatar,holder.mHeadView);
        holder.mDesignerName.setText(bean.nickname);
        holder.mDesignerPosition.setText(bean.honor);
        // The bar uses star_num while the score text below uses star; the two are set
        // independently.
        inputStar(bean.star_num,holder);
        // Here star is numeric. Zero shows the placeholder text, and any other value is shown in
        // its default string form through concatenation.
        if (bean.star==0){
            holder.mScore.setText("暂无");
        }
        else {
            holder.mScore.setText(""+bean.star);
        }
        holder.mCallPhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty mobile makes the tap do nothing. ACTION_DIAL only opens the
                // dialer with the number filled in; it does not place the call.
                if (bean.mobile!=null&&!bean.mobile.isEmpty()){
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + bean.mobile);
                    intent.setData(data);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Built once per inflated card. mStars groups the five stars so the reset loop can index them.
     * mStarBgs keeps each star's background as inflated, read before any bind has changed it.
     */
    class DesignerViewHolder extends RecyclerView.ViewHolder{
        ImageView mImgBack;
        ImageView mHeadView;
        TextView mDesignerName;
        TextView mDesignerPosition;
        ImageView mStar1;
        ImageView mStar2;
        ImageView mStar3;
        ImageView mStar4;
        ImageView mStar5;
        TextView mScore;
        TextView mCallPhome;
        ImageView[] mStars;
        Drawable[] mStarBgs;
        public DesignerViewHolder(View itemView){
            super(itemView);
            mImgBack=(ImageView)itemView.findViewById(R.id.img_background);
            mHeadView=(ImageView)itemView.findViewById(R.id.img_head);
            mDesignerName=(TextView)itemView.findViewById(R.id.tv_name);
            mDesignerPosition=(TextView)itemView.findViewById(R.id.tv_position);
            mStar1=(ImageView)itemView.findViewById(R.id.star1);
            mStar2=(ImageView)itemView.findViewById(R.id.star2);
            mStar3=(ImageView)itemView.findViewById(R.id.star3);
            mStar4=(ImageView)itemView.findViewById(R.id.star4);
            mStar5=(ImageView)itemView.findViewById(R.id.star5);
            mStars=new ImageView[]{mStar1,mStar2,mStar3,mStar4,mStar5};
            mStarBgs=new Drawable[mStars.length];
            for (int i=0;i<mStars.length;i++){
                mStarBgs[i]=mStars[i].getBackground();
            }
            mScore=(TextView)itemView.findViewById(R.id.tv_score);
            mCallPhome=(TextView)itemView.findViewById(R.id.tv_tell);
        }
    }

    /**
     * Same half-step star mapping as the comment list. Only whole and half values from 0.5 to 5.0
     * change any star, and stars that are not set show their layout background.
     */
    public void inputStar(double num,DesignerViewHolder holder){
        // Every star is restored first. Without this, a card that last showed 5.0 would keep five
        // full stars when rebound to 1.0.
        for (int i=0;i<holder.mStars.length;i++){
            holder.mStars[i].setBackgroundDrawable(holder.mStarBgs[i]);
        }
        // Trace for 4.5: every test before num < 5.0 fails, and that branch's inner test matches
        // 4.5, so stars one to four become full and star five half. A value such as 4.2 enters the
        // same branch but matches nothing, leaving the restored backgrounds.
        if (num==0){}
        else {
            if (num<1.0){
                if (num==0.5){
                    holder.mStar1.setBackgroundResource(R.mipmap.icon_star_half);
                }
            }
            else if (num==1.0){
                holder.mStar1.setBackgroundResource(R.mipmap.icon_star);
            }
            else if (num<2.0){
                if (num==1.5){
                    holder.mStar1.setBackgroundResource(R.mipmap.icon_star);
                    holder.mStar2.setBackgroundResource(R.mipmap.icon_star_half);
                }
            }
            else if (num==2.0){
                holder.mStar1.setBackgroundResource(R.mipmap.icon_star);
                holder.mStar2.setBackgroundResource(R.mipmap.icon_star);
            }
            else if (num<3.0){
                if (num==2.5){
                    holder.mStar1.setBackgroundResource(R.mipmap.icon_star);
                    holder.mStar2.setBackgroundResource(R.mipmap.icon_star);
                    holder.mStar3.setBackgroundResource(R.mipmap.icon_star_half);
                }
            }
            else if (num==3.0){
                holder.mStar1.setBackgroundResource(R.mipmap.icon_star);
                holder.mStar2.setBackgroundResource(R.mipmap.icon_star);
                holder.mStar3.setBackgroundResource(R.mipmap.icon_star);
            }
            else if (num<4.0){
                if (num==3.5){
                    holder.mStar1.setBackgroundResource(R.mipmap.icon_star);
                    holder.mStar2.setBackgroundResource(R.mipmap.icon_star);
                    holder.mStar3.setBackgroundResource(R.mipmap.icon_star);
                    holder.mStar4.setBackgroundResource(R.mipmap.icon_star_half);
                }
            }
            else if (num==4.0){
                holder.mStar1.setBackgroundResource(R.mipmap.icon_star);
                holder.mStar2.setBackgroundResource(R.mipmap.icon_star);
                holder.mStar3.setBackgroundResource(R.mipmap.icon_star);
                holder.mStar4.setBackgroundResource(R.mipmap.icon_star);
            }
            else if (num<5.0){
                if (num==4.5){
                    holder.mStar1.setBackgroundResource(R.mipmap.icon_star);
                    holder.mStar2.setBackgroundResource(R.mipmap.icon_star);
                    holder.mStar3.setBackgroundResource(R.mipmap.icon_star);
                    holder.mStar4.setBackgroundResource(R.mipmap.icon_star);
                    holder.mStar5.setBackgroundResource(R.mipmap.icon_star_half);
                }
            }
            else if (num==5.0){
                holder.mStar1.setBackgroundResource(R.mipmap.icon_star);
                holder.mStar2.setBackgroundResource(R.mipmap.icon_star);
                holder.mStar3.setBackgroundResource(R.mipmap.icon_star);
                holder.mStar4.setBackgroundResource(R.mipmap.icon_star);
                holder.mStar5.setBackgroundResource(R.mipmap.icon_star);
            }
        }
    }
}
