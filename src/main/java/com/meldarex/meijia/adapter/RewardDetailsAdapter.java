/*
 * Shows one row per team member reward: avatar, nickname, reward text, amount in yuan and a role
 * label. It extends ABaseAdapter, giving a layout id through itemLayoutRes and filling views
 * fetched with holder.obtainView in the four-argument getView. A Glide-based loader made once in
 * the constructor loads each avatar. The last row swaps its divider for a bottom line.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanTeamer;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RewardDetailsAdapter extends ABaseAdapter {

    private Context mContext;
    private List<NBeanTeamer> list;
    private GlideLoaderImgUtil glideLoaderImgUtil;

    public RewardDetailsAdapter(Context mContext, List<NBeanTeamer> list) {
        super(mContext);
        this.mContext = mContext;
        this.list = list;
        glideLoaderImgUtil = new GlideLoaderImgUtil(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_reward_details;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView divider = holder.obtainView(convertView,R.id.tv_divider);
        TextView bottomLine = holder.obtainView(convertView,R.id.bottom_line);
        TextView tvName = holder.obtainView(convertView,R.id.tv_name);
        TextView tvContent = holder.obtainView(convertView,R.id.tv_content);
        TextView tvMoney = holder.obtainView(convertView,R.id.tv_money);
        TextView tvTeamerType = holder.obtainView(convertView,R.id.tv_teamer_type);
        CircleImageView imgAvater = holder.obtainView(convertView,R.id.img_avater);

        NBeanTeamer teamerInfo = list.get(position);
        // This reads teamer.avatar.url, so each entry needs a teamer that has an avatar object.
        glideLoaderImgUtil.displayAvatar(teamerInfo.teamer.avatar.url,imgAvater,false);
        tvName.setText(teamerInfo.teamer.nickname);
        tvContent.setText(teamerInfo.content);
        // The amount gets the 元 suffix, e.g. 50 shows as "50元".
        tvMoney.setText(teamerInfo.money+"元");
        // Calling equals on teamer.type needs a non-null type. Supervisor and foreman get fixed
        // labels. Any other type shows the level name followed by the type name.
        if (teamerInfo.teamer.type.equals("supervisor")){
            tvTeamerType.setText("工程监理");
        }else if (teamerInfo.teamer.type.equals("foreman")){
            tvTeamerType.setText("项目经理");
        }else {
            tvTeamerType.setText(teamerInfo.teamer.teamer_level.name+teamerInfo.teamer.teamer_type.name);
        }

        // With 5 rows, position 4 shows bottomLine and hides divider, and the other rows do the
        // reverse. Both views are set on every bind because convertView may come from another
        // position.
        if (position == getCount()-1){
            bottomLine.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        }
        return convertView;
    }
}
