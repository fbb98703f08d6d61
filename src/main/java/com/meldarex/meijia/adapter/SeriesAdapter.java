/*
 * Lists series packages and opens ProductLabelPageActivity for a tapped row, after a click-time
 * check and a network check. The type string set through setType drives the duration label each
 * row shows, and also the show-more flag and type passed to the next screen. getView reuses a
 * SeriesViewHolder from the tag and installs a fresh click listener on each bind that captures the
 * row's bean. The show-more flag is one field shared by all rows, so listeners read its value at
 * click time, not at bind time.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.home.v.ProductLabelPageActivity;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DeviceUtils;
import com.meldarex.meijia.utils.OnclickUtils;

import java.util.List;

/**
 * Shows series packages, one row per item of the list.
 */
public class SeriesAdapter extends BaseAdapter {
	/**
	 * getView and the click handlers call isEmpty and equals on this, so setType must give it a
	 * non-null value before the list binds.
	 */
	private String type;

	public void setType(String type) {
		this.type = type;
	}

	private List<BeanSeries> mList;
	private Context mContext;
	/**
	 * One throttle object serves all rows, built with 500L; a click does anything only when
	 * checkTime() returns true.
	 */
	private OnclickUtils onclickUtils=new OnclickUtils(500L);
	/**
	 * Starts as the constructor's value. Binding any row of type 1088Package, 777Package or
	 * 666Package sets it to true, and nothing here sets it back.
	 */
	private boolean mIsshowmore;

	public SeriesAdapter(Context mContext,List<BeanSeries> mList,boolean showmore) {
		this.mContext = mContext;
		this.mList = mList;
		this.mIsshowmore=showmore;
	}
	
	@Override
	public int getCount() {
		return mList.size();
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
		SeriesViewHolder holder;
		if (convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_eightsetmeal, parent, false);
			holder = new SeriesViewHolder();
			holder.image= (ImageView) convertView.findViewById(R.id.image);
			holder.title = ((TextView) convertView.findViewById(R.id.stylename));
			holder.desc= (TextView) convertView.findViewById(R.id.introduction);
			holder.price = (TextView) convertView.findViewById(R.id.gold);
			holder.gongqi = (TextView) convertView.findViewById(R.id.gongqi);
			holder.item_tv_page_views = (TextView) convertView.findViewById(R.id.item_tv_page_views);
			holder.item_tv_reserve_num = (TextView) convertView.findViewById(R.id.item_tv_reserve_num);
			if(type.isEmpty()){
			}
			convertView.setTag(holder);
		}else{
			holder= (SeriesViewHolder) convertView.getTag();
		}
		final BeanSeries design = mList.get(position);

		holder.item_tv_page_views.setText(""+design.getPage_views());
		holder.item_tv_reserve_num.setText(""+design.getReserve_num());

		// Each known package type picks a fixed duration label, e.g. 777Package shows "40天工期".
		if(type.equals("1088Package")){
			holder.gongqi.setText("45天工期");
			mIsshowmore=true;
		}else if(type.equals("777Package")){
			holder.gongqi.setText("40天工期");
			mIsshowmore=true;
		}else if(type.equals("666Package")){
			holder.gongqi.setText("60天工期");
			mIsshowmore=true;
		}
		// Logs the picture URL on every bind.
		Log.e("url",String.valueOf(design.getPic_url()));
		Glide.with(mContext).load(design.getPic_url()).placeholder(R.mipmap.default_image).error(R.mipmap.default_image).into(holder.image);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(onclickUtils.checkTime()){
					// Without a connection, the tap only shows a toast and no screen opens.
					if (!DeviceUtils.isNetworkConnected(mContext)) {
						BdToastUtil.show("无网络");
					}else{
						Intent intent=new Intent(mContext, ProductLabelPageActivity.class);
						intent.putExtra("id", design.getId());
						intent.putExtra("isshowmore", mIsshowmore);
						intent.putExtra("shareimageurl", design.getPic_url());
						intent.putExtra("type", type );
						Bundle bundle = new Bundle();
						// Besides the id, show-more flag, picture URL and type, the whole bean is
						// sent in a bundle under "BeanSeries", which needs it to be Serializable.
						bundle.putSerializable("BeanSeries", design);
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}
				}
			}
		});
		holder.title.setText(design.getTitle());
		// The price gets a per-square-metre suffix, e.g. 699 shows as "699元/m²".
		holder.price.setText(design.getPrice()+"元/m²");
		holder.desc.setText(design.getDesc());
		return convertView;
	}

	static  class SeriesViewHolder  {
		TextView title,gongqi,price,desc,item_tv_page_views,item_tv_reserve_num;
		ImageView image;
	}
}
