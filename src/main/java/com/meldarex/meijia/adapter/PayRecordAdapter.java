/*
 * Binds a list of payment records to list rows, one row per record, each showing six text fields.
 * getView inflates item_payrecord only when no recycled view is given. It stores the found text
 * views in a ViewHolder set as the view's tag, and on later calls reads that holder back before
 * filling it from the record at the position. The adapter keeps the constructor's list by
 * reference.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.PayRecordBean;

import java.util.List;

public class PayRecordAdapter extends BaseAdapter {

	private Context mContext;
	private List<PayRecordBean> mdatas;

	public PayRecordAdapter(Context context, List<PayRecordBean> datas){
		this.mContext = context;
		this.mdatas = datas;
	}

	@Override
	public int getCount() {
		// The count comes straight from the held list, so the list passed in must not be null.
		return mdatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mdatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if(view == null){
			view = View.inflate(mContext, R.layout.item_payrecord, null);
			viewHolder = new ViewHolder();
			viewHolder.item_tv_payTitle = (TextView) view.findViewById(R.id.item_tv_payTitle);
			viewHolder.item_tv_payMoney = (TextView) view.findViewById(R.id.item_tv_payMoney);
			viewHolder.item_tv_payTime = (TextView) view.findViewById(R.id.item_tv_payTime);
			viewHolder.item_tv_payNum = (TextView) view.findViewById(R.id.item_tv_payNum);
			viewHolder.item_tv_payState = (TextView) view.findViewById(R.id.item_tv_payState);
			viewHolder.item_tv_auditState = (TextView) view.findViewById(R.id.item_tv_auditState);

			// The tag lets a recycled row skip all six findViewById lookups on later binds.
			view.setTag(viewHolder);
		}else{
			viewHolder =  (ViewHolder) view.getTag();
		}

		PayRecordBean payRecordBean = mdatas.get(position);

		viewHolder.item_tv_payTitle.setText(payRecordBean.getStep());
		// The price gets a yen-sign prefix, e.g. a price of 120 shows as "¥120".
		viewHolder.item_tv_payMoney.setText("¥"+payRecordBean.getPrice());
		viewHolder.item_tv_payTime.setText(payRecordBean.getCreated_at());
		// Concatenating with "" turns each value into a String before setText; a null value shows
		// as the text "null".
		viewHolder.item_tv_payNum.setText(""+payRecordBean.getTrade_no());
		viewHolder.item_tv_payState.setText(""+payRecordBean.getPay_status());
		viewHolder.item_tv_auditState.setText(""+payRecordBean.getAudit_status());

		return view;
	}

	class ViewHolder{
		TextView item_tv_payTitle;
		TextView item_tv_payMoney;
		TextView item_tv_payTime;
		TextView item_tv_payNum;
		TextView item_tv_payState;
		TextView item_tv_auditState;
	}

}
