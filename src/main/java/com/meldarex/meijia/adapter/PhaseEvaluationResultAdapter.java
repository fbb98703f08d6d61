/*
 * Lists acceptance-check items, one row per item, each with its content text, an on or off image
 * and a trailing view shown only under the final row. Rows are recycled through a ViewHolder kept
 * in the view tag, so every branch sets both states of a view rather than relying on layout
 * defaults.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanAcceptanceCheck;
import com.meldarex.meijia.utils.StringUtils;

import java.util.List;

public class PhaseEvaluationResultAdapter extends BaseAdapter {
	private List<NBeanAcceptanceCheck> mList;
	private LayoutInflater mLayout;

	public PhaseEvaluationResultAdapter(Context context,List<NBeanAcceptanceCheck> list) {
		this.mList = list;
		this.mLayout = LayoutInflater.from(context);
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;

		if (convertView == null) {
			convertView = this.mLayout.inflate(R.layout.item_phaseevaluationresult, null);
			mHolder = new ViewHolder();
			mHolder.tv_item_phase = (TextView) convertView.findViewById(R.id.tv_item_phase);
			mHolder.iv_item_phase = (ImageView) convertView.findViewById(R.id.iv_item_phase);
			mHolder.item_view = convertView.findViewById(R.id.item_view);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		mHolder.tv_item_phase.setText(StringUtils.ToDBC(mList.get(position).content));
		// With the literal first, a null member compares false and gets the off image instead of
		// throwing.
		if ("Yes".equals(mList.get(position).my_check.member)) {
			mHolder.iv_item_phase.setBackgroundResource(R.mipmap.btn_on_01_pressed);
		} else {
			mHolder.iv_item_phase.setBackgroundResource(R.mipmap.btn_off_01_normal);
		}

		// Only the row where position + 1 equals the size shows item_view; with 4 items that is
		// position 3. The else branch hides it again when a recycled view was last used for the
		// final row.
		if ((position + 1) == mList.size()) {
			mHolder.item_view.setVisibility(View.VISIBLE);
		} else {
			mHolder.item_view.setVisibility(View.GONE);
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_item_phase;
		public ImageView iv_item_phase;
		public View item_view;
	}
}
