/*
 * Binds a list of designer comments to BaseAdapter rows. Each row shows the commenter's avatar,
 * nickname, score text, a five-star bar, the date part of the update time and the comment text.
 * getView inflates a row only when no view is passed in, caches its widgets in a ViewHolder stored
 * as the view tag, and on later binds takes the holder back from the tag. The star bar is drawn by
 * inputStar, which restores the backgrounds captured at inflation and then paints full and half
 * stars from the numeric star_num field. The score text comes from the separate star string field.
 */
package com.meldarex.meijia.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.DesignerDetailsCommentList;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;

import java.util.ArrayList;

public class DesignerCommentAdapter extends BaseAdapter{

    private Activity mActivity;
    /**
     * Held by reference, as the caller passed it, and never copied. getCount and getView read it
     * directly, so it must not be null.
     */
    private ArrayList<DesignerDetailsCommentList> mBean;
    private GlideLoaderImgUtil mImgUtil;

    public DesignerCommentAdapter(Activity activity, ArrayList<DesignerDetailsCommentList> bean){
        mActivity = activity;
        mBean = bean;
        // One image loader per adapter, built from the activity and shared by every row's avatar
        // load.
        mImgUtil=new GlideLoaderImgUtil(mActivity);
    }
    @Override
    public int getCount() {
        return mBean.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the comment at that position, so
        // getItem(3) yields 3.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            LayoutInflater inflater= LayoutInflater.from(mActivity);
            convertView=inflater.inflate(R.layout.designercomment_item,null);
            holder.mUserHead=(ImageView) convertView.findViewById(R.id.imguser);
            holder.mUserName=(TextView) convertView.findViewById(R.id.tvuser);
            holder.mScore=(TextView) convertView.findViewById(R.id.tv_score);
            holder.mStar1=(ImageView) convertView.findViewById(R.id.star1);
            holder.mStar2=(ImageView) convertView.findViewById(R.id.star2);
            holder.mStar3=(ImageView) convertView.findViewById(R.id.star3);
            holder.mStar4=(ImageView) convertView.findViewById(R.id.star4);
            holder.mStar5=(ImageView) convertView.findViewById(R.id.star5);
            // Reads each star's layout background right after inflation, before inputStar has
            // changed any of them. Later binds of this recycled row can then put the original
            // backgrounds back.
            holder.mStarBg=new Drawable[]{holder.mStar1.getBackground(),holder.mStar2.getBackground(),
                    holder.mStar3.getBackground(),holder.mStar4.getBackground(),holder.mStar5.getBackground()};
            holder.mDate=(TextView) convertView.findViewById(R.id.date);
            holder.mEvaluate=(TextView) convertView.findViewById(R.id.tv_comment);
            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }
        final DesignerDetailsCommentList bean=mBean.get(position);
        mImgUtil.displayForInspiration(bean.avatar_url,holder.mUserHead);
        holder.mUserName.setText(bean.nickname);
        // A null, empty or "0" star string shows the placeholder text; any other string, such as
        // "4.5", is shown as it stands. This test uses the text field while the bar uses star_num,
        // and the two are set independently.
        if (bean.star==null||bean.star.isEmpty()||bean.star.equals("0")){
            holder.mScore.setText("暂无");
        }
        else {
            holder.mScore.setText(""+bean.star);
        }
        // Runs on every bind, new or recycled, because inputStar resets all five stars before
        // painting. Without it a reused view would keep the previous row's stars.
        inputStar(bean.star_num,holder);
        // Keeps only the text before the first space of updated_at. A value with no space makes
        // indexOf return -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
        holder.mDate.setText(bean.updated_at.substring(0,bean.updated_at.indexOf(" ")));
        // Null or empty comment text falls back to the same placeholder used for the score.
        if (bean.info==null||bean.info.isEmpty()){
            holder.mEvaluate.setText("暂无");
        }
        else {
            holder.mEvaluate.setText(bean.info);
        }
        return convertView;
    }

    /**
     * Sets star backgrounds from a rating in half steps, from 0.5 to 5.0. Full stars come first,
     * then at most one half star, so 3.5 gives three full stars and a half fourth. Zero, values
     * above 5.0 and values that are not a whole or half number set no star. Stars that are not
     * set show the background they had when the row was inflated.
     */
    public void inputStar(double num,ViewHolder holder){
        // Restores all five inflate-time backgrounds first. Otherwise a reused row that last
        // showed 5.0 would keep five full stars when bound to 2.0.
        holder.mStar1.setBackgroundDrawable(holder.mStarBg[0]);
        holder.mStar2.setBackgroundDrawable(holder.mStarBg[1]);
        holder.mStar3.setBackgroundDrawable(holder.mStarBg[2]);
        holder.mStar4.setBackgroundDrawable(holder.mStarBg[3]);
        holder.mStar5.setBackgroundDrawable(holder.mStarBg[4]);
        // The chain alternates range tests (num < n) with exact whole-number tests (num == n), and
        // each range branch accepts only its half value. Tracing 2.5: it is not below 1, not 1,
        // not below 2 and not 2; it is below 3 and equals 2.5, so stars one and two become full
        // and star three half.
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
    /**
     * Per-row cache of the widgets plus mStarBg, the five star backgrounds as inflated. One
     * instance exists per inflated row and is reached again through the view tag.
     */
    private class ViewHolder{
        ImageView mUserHead;
        TextView mUserName;
        TextView mScore;
        ImageView mStar1;
        ImageView mStar2;
        ImageView mStar3;
        ImageView mStar4;
        ImageView mStar5;
        Drawable[] mStarBg;
        TextView mDate;
        TextView mEvaluate;
    }
}
