/*
 * Fills a side drawer with one title per segment, and tapping a title jumps the main pinned-header
 * list to that segment. mIndex maps a segment id to the list position where that segment starts,
 * and only ids present in it are active. Active titles are drawn in White and, when tapped, scroll
 * the main list and close the drawer. Titles missing from the map are drawn in Gainsboro and
 * ignore taps. setData swaps the segments, the index and the target list together, so all three
 * must describe the same content.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanSegments;
import com.meldarex.meijia.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;

public class DecarationLeftDrawerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NBeanSegments> mSegmentsList;
    private DrawerLayout mDrawLayout;
    private PinnedHeaderListView mMainList;
    /**
     * Maps a segment id to its position in mMainList; it is read at bind time to pick the color
     * and again at tap time to make the jump.
     */
    private HashMap<Integer, Integer> mIndex;

    public DecarationLeftDrawerAdapter(Context context, ArrayList<NBeanSegments> segments, HashMap<Integer, Integer> mMenuIndex, DrawerLayout mDrawerLayout, PinnedHeaderListView mListView) {
        this.context = context;
        this.mIndex = mMenuIndex;
        this.mSegmentsList = segments;
        this.mDrawLayout = mDrawerLayout;
        this.mMainList = mListView;
    }

    /**
     * Only replaces references and keeps the same drawer layout; it does not call
     * notifyDataSetChanged, so the caller has to do that for the rows to redraw.
     */
    public void setData(ArrayList<NBeanSegments> segments, HashMap<Integer, Integer> mMenuIndex, PinnedHeaderListView mListView) {
        this.mIndex = mMenuIndex;
        this.mSegmentsList = segments;
        this.mMainList = mListView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return mSegmentsList == null ? 0 : mSegmentsList.size();
    }

    @Override
    public Object getItem(int i) {
        // No items or ids are exposed; each row is built straight from mSegmentsList in getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SectionViewHolder mSectionViewHolder = null;
        if (view == null) {
            mSectionViewHolder = new SectionViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.decaration_live_draw_left_section, null);
            mSectionViewHolder.mStepLayout = (LinearLayout) view.findViewById(R.id.menu_header_item);
            mSectionViewHolder.mTvTitleName = (TextView) view.findViewById(R.id.header_name);
            view.setTag(mSectionViewHolder);
        } else {
            mSectionViewHolder = (SectionViewHolder) view.getTag();
        }
        final NBeanSegments mBean = mSegmentsList.get(i);

        // The color is chosen from the index at bind time, so a title's look matches whether a tap
        // on it will do anything.
        if (!mIndex.containsKey(mBean.id)) {
            mSectionViewHolder.mTvTitleName.setTextColor(context.getResources().getColor(R.color.Gainsboro));
        } else {
            mSectionViewHolder.mTvTitleName.setTextColor(context.getResources().getColor(R.color.White));
        }

        mSectionViewHolder.mTvTitleName.setText(mBean.name);
        // Uses the captured mBean, so a tap acts on the segment this row showed when it was last
        // bound.
        mSectionViewHolder.mStepLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIndex.containsKey(mBean.id)) {
                    Integer indx = mIndex.get(mBean.id);
                    // The switch has only a default branch, so every indexed id takes the same
                    // path: select its start position, then close all drawers.
                    switch (mBean.id) {
                        default:
                            mMainList.setSelection(indx);
                            mDrawLayout.closeDrawers();
                            break;
                    }
                }
            }
        });
        return view;
    }

    private class SectionViewHolder {
        public LinearLayout mStepLayout;
        public TextView mTvTitleName;
    }
}
