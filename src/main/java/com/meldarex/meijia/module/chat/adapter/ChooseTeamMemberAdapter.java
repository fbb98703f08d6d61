/*
 * Shows a list of NIM user records as selectable rows, each with an avatar, a display name and a
 * type label, and reports a tapped row's adapter position to an optional listener. The list and
 * the Activity are kept as passed in; the Activity serves as both the layout inflater context and
 * the Glide context. Rows are built by onCreateViewHolder and filled by onBindViewHolder, which
 * reads the list by position.
 */
package com.meldarex.meijia.module.chat.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.CheckUtil;

import java.util.List;

public class ChooseTeamMemberAdapter extends RecyclerView.Adapter<ChooseTeamMemberAdapter.ChooseTeamMemberViewHolder>{
    /**
     * Stored by reference, not copied, so a caller that changes this list must call the matching
     * notify method before the RecyclerView reads the new size or items.
     */
    private List<NimUserInfo> memberInfos;
    private Activity         mActivity;
    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public ChooseTeamMemberAdapter(List<NimUserInfo> memberInfos, Activity activity) {
        this.memberInfos = memberInfos;
        this.mActivity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ChooseTeamMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself, but passing
        // parent still lets the layout's own layout params apply.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_choose_team_member, parent, false);
        ChooseTeamMemberViewHolder viewHolder = new ChooseTeamMemberViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ChooseTeamMemberViewHolder holder, int position) {
        NimUserInfo userInfo = memberInfos.get(position);
        // A null or empty avatar falls back to the default image.
        if (userInfo.getAvatar() == null || userInfo.getAvatar().isEmpty()) {
            Glide.with(mActivity).load(R.drawable.default_avatar).into(holder.imgIcon);
        } else {
            // The default image shows while the URL loads and again if the load fails, so the icon
            // is never left blank.
            Glide.with(mActivity).load(userInfo.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable
                    .default_avatar).into(holder.imgIcon);
        }
        String name = userInfo.getName();
        // Default label kept when the user has no extension data.
        String type = "业主";
        // A non-empty extension map must carry a "type" entry, because its value is read and
        // converted with toString.
        if (!CheckUtil.isMapEmpty(userInfo.getExtensionMap())) {
            type = userInfo.getExtensionMap().get("type").toString();
        }
        // The name must be non-null here; only an empty name is replaced by the fixed fallback
        // text.
        if (name.isEmpty()) {
            name = "默认用户";
        }
        holder.txtName.setText(name);
        holder.txtType.setText(type);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so
                    // rows moved since binding report their current index; during a layout change
                    // it can be RecyclerView.NO_POSITION (-1).
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return memberInfos.size();
    }

    /**
     * Looks up the three row views once per inflated item so that rebinding needs no further
     * findViewById calls.
     */
    static class ChooseTeamMemberViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView txtName;
        TextView txtType;
        public ChooseTeamMemberViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            txtName = (TextView) itemView.findViewById(R.id.txt_member_name);
            txtType = (TextView) itemView.findViewById(R.id.txt_member_type);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
