/*
 * Supplies five rows of the same live activity layout, none of them tied to data. getView reuses a
 * recycled row through the holder in its tag and looks up four of its views again on every call.
 * It wires one image so that a tap slides the comment and like layout in from the right.
 * CommontIsOpen runs a one-second translationX animation in either direction.
 */
package com.meldarex.meijia.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;

//实时动态适配器

public class NewUserDecorateAliveAdapter extends BaseAdapter{
    private Activity mContext;
    private GlideLoaderImgUtil glideLoaderImgUtil;

    public NewUserDecorateAliveAdapter(Activity content){
        this.mContext = content;
        glideLoaderImgUtil = new GlideLoaderImgUtil(mContext);
    }



    @Override
    public int getCount() {
        // The count is fixed at five, so getItem and getItemId just return the position.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AliveViewHolder aliveViewHolder = null;
        if(convertView == null){
            // Inflated with no parent, so the layout params declared on the row's root element are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_decorate_alive, null);
            aliveViewHolder = new AliveViewHolder();
            convertView.setTag(aliveViewHolder);
        }else{
            aliveViewHolder = (AliveViewHolder) convertView.getTag();
        }
        // These lookups run for fresh and recycled rows alike, so the holder fields always refer
        // to the views of this convertView.
        aliveViewHolder.planddz = (ImageView) convertView.findViewById(R.id.planddz);
        aliveViewHolder.pldzlayout = (LinearLayout) convertView.findViewById(R.id.pldzlayout);
        aliveViewHolder.dianzan = (RelativeLayout) convertView.findViewById(R.id.dianzan);
        aliveViewHolder.pinglun = (RelativeLayout) convertView.findViewById(R.id.pinglun);
        final AliveViewHolder finalHolder = aliveViewHolder;
        aliveViewHolder.planddz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always passes false, so each tap replays the slide from 500 back to 0, even when
                // the layout is already at rest.
                CommontIsOpen(false, finalHolder.pldzlayout);
            }
        });
        return convertView;
    }


    /**
     * true moves the view from its resting place to 500 pixels right, and false moves it from 500
     * pixels back to 0. Each call starts a new one-second animation at its start value, so the
     * view first jumps there.
     */
    private void CommontIsOpen(boolean isopen ,View likelayout) {
        if(isopen){
            ObjectAnimator animator = ObjectAnimator.ofFloat(likelayout, "translationX",
                    0f,500f);
            animator.setDuration(1000);
            animator.start();
        }else{
            ObjectAnimator animator = ObjectAnimator.ofFloat(likelayout, "translationX",
                    500f,0f);
            animator.setDuration(1000);
            animator.start();
        }
    }

    private class AliveViewHolder{
        TextView worktypename,stagename,date,month,managername,desc;
        ImageView planddz;
        LinearLayout pldzlayout;
        RelativeLayout dianzan,pinglun;
    }
}
