/*
 * Lists decoration live-show projects, each as a card with a cover image, an address and a
 * circular progress bar. segment_progress is read as a fraction and scaled to a whole percent for
 * the bar. Tapping a card opens WebCommonActivity on the project's live page with share extras and
 * a share text from string resources. The page address combines the project's order id with the
 * user id held by SharedPreferMgr.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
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

import java.util.List;

public class DecorationProAdapter extends BaseAdapter {

	private Context mContext;
	private GlideLoaderImgUtil glideLoaderImgUtil;
	/**
	 * Must be non-null, because getCount reads its size directly.
	 */
	private List<NBeanLiveShowData> listDecoration = null;

	public DecorationProAdapter(Context context, List<NBeanLiveShowData> list) {
		this.mContext = context;
		this.listDecoration = list;
		glideLoaderImgUtil = new GlideLoaderImgUtil(mContext);
	}

	@Override
	public int getCount() {
		return listDecoration.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the data item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_newhomepage_live, null, false);
			mHolder.mBackPhoto = (FrameLayout) convertView.findViewById(R.id.img_backphoto);
			mHolder.mImage = (ImageView) convertView.findViewById(R.id.image);			
			mHolder.mTvAddress = (TextView) convertView.findViewById(R.id.tv_address);
			mHolder.mProBar = (CircleProgressBar) convertView.findViewById(R.id.img_progressbar);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The item is captured as final so the click listener opens the project this recycled view
		// shows now.
		final NBeanLiveShowData nBeanLiveShowData = listDecoration.get(position);
		String address = nBeanLiveShowData.address;
		String imageUrl = nBeanLiveShowData.cover_id;
		// The cast truncates, so a progress of 0.456 gives 45 and 1.0 gives 100.
		int num = (int) (nBeanLiveShowData.segment_progress * 100);
		mHolder.mProBar.setProgress(num);
		mHolder.mTvAddress.setText(address);
		// cover_id is passed to the loader as the image address.
		glideLoaderImgUtil.displayForInspiration(imageUrl,mHolder.mImage);
		mHolder.mBackPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built at tap time, so the user id is whatever SharedPreferMgr holds when the
				// card is tapped, while the order id comes from the item captured at bind.
				String url = "http://m.site.example/live/"+nBeanLiveShowData.order_id+".html?user_id="+SharedPreferMgr.getInstance().getUserBeanInfo().getId()
						+"&from=neighbourhood&is_app=1";
				Intent intent = new Intent();
				intent.setClass(mContext, WebCommonActivity.class);
				intent.putExtra("gettitle","装修直播");
				intent.putExtra("getUrl",url);
				intent.putExtra("TAG","liveshowshare");
				intent.putExtra("gettitle", "新房装修");
				intent.putExtra("getsubtitle",mContext.getResources().getString(R.string.share_live_h5_content));
				intent.putExtra("isshare",true);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public ImageView mImage;
		public TextView mTvAddress;
		public CircleProgressBar mProBar;
		public FrameLayout mBackPhoto;
	}
}
