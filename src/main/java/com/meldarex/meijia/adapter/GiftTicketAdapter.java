/*
 * Backs a coupon picker in which one coupon is marked as chosen. The constructor copies the
 * coupons and takes an initial selection. getView fills each row with amount, name and validity
 * period. Tapping a row's select icon stores that coupon in mSelectNBeanCoupons and redraws the
 * list so the on-icon moves to it. Rows are inflated and bound only when the type is
 * NewPaymentFirst or NewPaymentEnd.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanCoupons;

import java.util.ArrayList;
import java.util.List;

public class GiftTicketAdapter extends BaseAdapter {
	private Context mContext;
	private String  mType;
	/**
	 * The adapter's own list of coupon references, filled by addAll in the constructor, so later
	 * changes to the caller's list do not reach the adapter.
	 */
	private List<NBeanCoupons> mList = new ArrayList<> ();

	/**
	 * The chosen coupon. It must be non-null because every bind and every click reads its
	 * coupon_id.
	 */
	public NBeanCoupons mSelectNBeanCoupons;

	public GiftTicketAdapter(List<NBeanCoupons> nBeanCoupons, Context context, String type, NBeanCoupons mSelectNBeanCoupons) {
		mList.addAll(nBeanCoupons);
		mContext = context;
		mType = type;
		this.mSelectNBeanCoupons = mSelectNBeanCoupons;
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder ();
			// The layout and holder views are set up only for these two payment types, and the
			// same check gates binding below.
			if (mType != null && (mType.equals ("NewPaymentFirst") || mType.equals ("NewPaymentEnd"))) {
				convertView = View.inflate (mContext,R.layout.item_gift_ticket,null);
				viewHolder.item_tv_money = (TextView)convertView.findViewById (R.id.item_tv_money);
				viewHolder.tv_coupons_name = (TextView)convertView.findViewById (R.id.tv_coupons_name);
				viewHolder.item_tv_gifTicketTime = (TextView)convertView.findViewById (R.id.item_tv_gifTicketTime);
				viewHolder.item_iv_giftSelect = (ImageView)convertView.findViewById (R.id.item_iv_giftSelect);
				convertView.setTag (viewHolder);
			}
		} else {

			viewHolder = (ViewHolder)convertView.getTag ();
		}

		if (mType != null && (mType.equals ("NewPaymentFirst") || mType.equals ("NewPaymentEnd"))) {

			viewHolder.item_tv_money.setText ( "" + mList.get (position).money);
			viewHolder.tv_coupons_name.setText (mList.get (position).name);
			// Both times need at least ten characters. The first ten are kept and hyphens become
			// dots, so a yyyy-MM-dd prefix shows as yyyy.MM.dd.
			String start_time = mList.get (position).start_time.substring (0,10).replace ("-",".");
			String str_endTime = mList.get (position).end_time;

			String end_time = str_endTime.substring (0,10).replace ("-",".");
			viewHolder.item_tv_gifTicketTime.setText ("有效期"+ start_time + "-" + end_time);

			// Rows are recycled, so the icon is set in both branches. A matching coupon_id marks
			// this row as the selected one.
			if (mSelectNBeanCoupons.coupon_id == mList.get (position).coupon_id) {

				viewHolder.item_iv_giftSelect.setImageResource (R.mipmap.btn_coupon_on);
			} else {
				viewHolder.item_iv_giftSelect.setImageResource (R.mipmap.btn_coupon);
			}

			viewHolder.item_iv_giftSelect.setOnClickListener (new View.OnClickListener () {

				@Override
				public void onClick(View v) {
					// Tapping the coupon that is already selected does nothing. Otherwise the
					// selection is replaced and notifyDataSetChanged rebinds every visible row,
					// which clears the old on-icon.
					if (mSelectNBeanCoupons.coupon_id != mList.get (position).coupon_id) {

						mSelectNBeanCoupons = mList.get (position);
						GiftTicketAdapter.this.notifyDataSetChanged ();
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		TextView  item_tv_money;
		TextView  tv_coupons_name;
		TextView  item_tv_gifTicketTime;
		ImageView item_iv_giftSelect;
	}
}
