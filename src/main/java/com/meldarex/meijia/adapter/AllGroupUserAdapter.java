/*
 * RecyclerView adapter skeleton for group user rows: it reports zero items, creates no holder and
 * binds nothing, and GroupUserHolder wraps an item view without looking up any child views.
 */
package com.meldarex.meijia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class AllGroupUserAdapter extends RecyclerView.Adapter<AllGroupUserAdapter.GroupUserHolder>{

    @Override
    public GroupUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(GroupUserHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class GroupUserHolder extends RecyclerView.ViewHolder{

        public GroupUserHolder(View itemView) {
            super(itemView);
        }
    }
}
