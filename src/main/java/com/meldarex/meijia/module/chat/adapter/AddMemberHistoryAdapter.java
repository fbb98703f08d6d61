/*
 * Shows past member additions in a RecyclerView. Each AddMemberHistoryBean becomes one
 * item_add_member_history row, with the bean's name and type in its two text views.
 */
package com.meldarex.meijia.module.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.bean.AddMemberHistoryBean;

import java.util.List;

public class AddMemberHistoryAdapter extends RecyclerView.Adapter<AddMemberHistoryAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied. Changes to it show up once the caller
     * notifies the adapter, and getItemCount always reports its current size.
     */
    private List<AddMemberHistoryBean> addMemberHistoryBeans;

    public AddMemberHistoryAdapter(List<AddMemberHistoryBean> addMemberHistoryBeans) {
        this.addMemberHistoryBeans = addMemberHistoryBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_add_member_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AddMemberHistoryBean addMemberHistoryBean = addMemberHistoryBeans.get(position);
        // The bean's name fills the view whose id is txt_member_phone.
        holder.txtMemberPhone.setText(addMemberHistoryBean.getName());
        holder.txtMemberType.setText(addMemberHistoryBean.getType());
    }

    @Override
    public int getItemCount() {
        return addMemberHistoryBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtMemberPhone;
        TextView txtMemberType;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder here, so binding only has to set text.
            txtMemberType = (TextView) itemView.findViewById(R.id.txt_member_type);
            txtMemberPhone = (TextView) itemView.findViewById(R.id.txt_member_phone);
        }
    }
}
