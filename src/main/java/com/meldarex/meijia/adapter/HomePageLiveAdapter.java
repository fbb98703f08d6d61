/*
 * Shows up to four live renovation-site cards on the home page, each with a cover image, an
 * address and a circular progress bar. The list comes from the constructor and is read directly.
 * Tapping a card opens WebCommonActivity on a live page built from the card's order id and the
 * logged-in user's id, with sharing turned on.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.NBeanLiveShowData;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.widget.CircleProgressBar;

import java.util.ArrayList;

public class HomePageLiveAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Kept by reference from the constructor, so later changes to the caller's list show up on the
	 * next refresh.
	 */
	private ArrayList<NBeanLiveShowData> listDecoration = null;
	private GlideLoaderImgUtil glideLoaderImgUtil;

	public HomePageLiveAdapter(Context context, ArrayList<NBeanLiveShowData> liveList){
		this.mContext = context;
		listDecoration = liveList;
		glideLoaderImgUtil = new GlideLoaderImgUtil(context);
	}
	@Override
	public int getCount() {
		int count = 0;
		if(listDecoration != null){
			// Caps the count at four: seven entries show 4, two entries show 2, and a null list
			// shows nothing.
			count = listDecoration.size() < 4 ? listDecoration.size() : 4;
		}
		return count;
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
		ViewHolder mHolder;
		// Inflated views keep their looked-up children in a ViewHolder tag so that recycled rows
		// skip findViewById.
		if(null == convertView){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_homepage_live, null, false);
			mHolder.mBackPhoto = (FrameLayout) convertView.findViewById(R.id.img_backphoto);
			mHolder.mImage = (ImageView) convertView.findViewById(R.id.image);
			mHolder.mTvAddress = (TextView) convertView.findViewById(R.id.tv_address);
			mHolder.mProBar = (CircleProgressBar) convertView.findViewById(R.id.img_progressbar);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
			// Declared final so the click listener below can read this entry's order_id when the
			// card is tapped.
			final NBeanLiveShowData nBeanLiveShowData = listDecoration.get(position);
			Log.e("listDecoration",listDecoration.toString());
			String address = nBeanLiveShowData.address;
			String imageUrl = nBeanLiveShowData.cover_id;
			// segment_progress is treated as a fraction and scaled to a whole percent with
			// truncation, so 0.456 becomes 45.
			int progress = (int)(nBeanLiveShowData.segment_progress * 100);
			mHolder.mProBar.setProgress(progress);
			mHolder.mTvAddress.setText(address);
			// The value named cover_id is passed to the loader as an image url.
			glideLoaderImgUtil.displayForInspiration(imageUrl, mHolder.mImage);
			mHolder.mBackPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The url is built at tap time, so it uses the user id of whoever is logged in
					// at that moment, with is_app=1 appended.
					String url = "http://m.decor-app.example/live/" + nBeanLiveShowData.order_id + ".html?user_id=" +
							SharedPreferMgr.getInstance().getUserBeanInfo().getId() + "&is_app=1";
					Intent intent = new Intent();
					intent.setClass(mContext, WebCommonActivity.class);
					intent.putExtra("gettitle", "装修直播");
					intent.putExtra("getUrl", url);
					// TAG "liveshowshare" tells WebCommonActivity which kind of share to use; the
					// title and subtitle extras are fixed text.
					intent.putExtra("TAG", "liveshowshare");
					intent.putExtra("getsubtitle", "24小时装修直播，吃饭逛街都能看工地，轻松享家装。");
					intent.putExtra("isshare", true);
					mContext.startActivity(intent);
				}
			});
		
		return convertView;
	}
	
	private class ViewHolder{
		public FrameLayout mBackPhoto;
		public ImageView mImage;
		public TextView mTvAddress;
		public CircleProgressBar mProBar;
	}

}
