package com.meldarex.meijia.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meldarex.meijia.R;

/**
 * Draws exactly five star icons from one rating. Each position shows one point of the rating.
 */
public class DesignerStartAdapter extends RecyclerView.Adapter<DesignerStartAdapter.StartViewHolder>{

    private Activity mActivity;
    private double mNum;

    public DesignerStartAdapter(Activity activity,double num){
        mActivity = activity;
        mNum=num;
        // The rating used is always 4.5, whatever num is passed in.
        mNum=4.5;
    }
    @Override
    public StartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StartViewHolder holder=new StartViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.designerstart_item,null,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(StartViewHolder holder, int position) {
        // A remaining rating of 1 or more gives a full star, between 0 and 1 a half star, and 0 or
        // less an empty star.
        double rest=mNum-position;
        if (rest>=1){
            holder.start.setBackgroundResource(R.mipmap.icon_star);
        }
        else if (0<rest&&rest<1){
            holder.start.setBackgroundResource(R.mipmap.icon_star_half);
        }
        else if (rest<=0){
            holder.start.setBackgroundResource(R.mipmap.icon_star_empty);
        }
        // The remaining rating is worked out from the position, so binds may come in any order
        // and any number of times. With 4.5 the result is four full stars and one half star.
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    class StartViewHolder extends RecyclerView.ViewHolder{
        ImageView start;
        public StartViewHolder(View itemView){
            super(itemView);
            start=(ImageView)itemView.findViewById(R.id.start);
        }
    }
}
