/*
 * Shows search results as rows with a picture, room count and area, and opens
 * DesignCaseMatchActivity for the chosen result when its picture is tapped. getView inflates
 * item_searchresult only for a fresh row and otherwise reuses the MyViewHolder from the tag. It
 * then rebinds the image, texts, click handler and divider for the current position.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanSearchresultLists;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.module.home.v.DesignCaseMatchActivity;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter{

	private Context mContext;
	private List<NBeanSearchresultLists> mList;
	
	public SearchResultAdapter(Context mContext,List<NBeanSearchresultLists> mList){
		this.mContext = mContext;
		this.mList = mList;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder mHolder = null ;
		if(convertView == null) {
			mHolder = new MyViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_searchresult, null);
			mHolder.mImgRoom = (ImageView) convertView.findViewById(R.id.img_searchResult);
			mHolder.mTvRoomNum = (TextView) convertView.findViewById(R.id.tv_roomNum);
			mHolder.mTvArea = (TextView) convertView.findViewById(R.id.tv_area);
			mHolder.mTvDivider = (TextView) convertView.findViewById(R.id.tv_divider);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyViewHolder) convertView.getTag();
		}
		
		// This is final so the click listener created below captures this row's result. The
		// listener is replaced on every bind, so a recycled picture opens the result it now shows.
		final  NBeanSearchresultLists searchResult = mList.get(position);
		//使用Glide请求网络图片
		Glide.with(MJBangApp.getInstance()).load(searchResult.smallPics).placeholder(R.mipmap.default_image)
				.error(R.mipmap.default_image).fitCenter().into(mHolder.mImgRoom);
		mHolder.mTvRoomNum.setText(searchResult.rooms);
		// The area gets the "m²" suffix, e.g. 90 shows as "90m²".
		mHolder.mTvArea.setText(searchResult.area+"m²");
		//点击查看更多案例
		mHolder.mImgRoom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//统计
				MobclickAgent.onEvent(mContext, "searchResultCaseClick");
				Intent intent = new Intent(mContext,DesignCaseMatchActivity.class);
				// The whole result object is passed under "search_result", so its type must be one
				// an Intent extra can carry.
				intent.putExtra("search_result",searchResult);
				mContext.startActivity(intent);
			}
		});

		// Every row but the last shows its divider; the else branch shows it again on a recycled
		// view that was last used for the final row.
		if (position == mList.size() - 1) {
			mHolder.mTvDivider.setVisibility(View.GONE);
		} else {
			mHolder.mTvDivider.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	private class MyViewHolder{
		public ImageView mImgRoom;
		public TextView mTvRoomNum;
		public TextView mTvArea;
		public TextView mTvDivider;
	}

}
