/*
 * Fills a grid of six fixed decoration-style tiles, each with a built-in image and a style name,
 * and opens CaseStyleActivity for the tapped style. No data comes from outside; the labels and
 * images are parallel arrays matched by position.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.home.v.CaseStyleActivity;
import com.meldarex.meijia.widget.RoundedImageView;

public class HomePageCaseAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * A single Intent is reused for every tap, and each click overwrites its class and extras
	 * before starting it.
	 */
	private Intent intent = new Intent();
	/**
	 * styleStr and imgId are parallel: index i gives both the label and the picture of tile i, so
	 * their order has to match.
	 */
	private String[] styleStr = {"简约风格","美式风格","中式风格","欧式风格","田园风格","地中海风格"};
	private int[] imgId = {R.mipmap.img_a1_box2_01,R.mipmap.img_a1_box2_02,
							R.mipmap.img_a1_box2_03,R.mipmap.img_a1_box2_04,
							R.mipmap.img_a1_box2_05,R.mipmap.img_a1_box2_06};

	public HomePageCaseAdapter(Context context){
		this.mContext = context;
	}
	@Override
	public int getCount() {
		// Fixed at six to match the length of both arrays; changing the arrays means changing this
		// number too.
		return 6;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		// Standard view recycling: inflate and tag a holder only for a new row, otherwise reuse
		// the holder stored on the recycled view.
		if (convertView==null) {
			mHolder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.view_homepage_case, null);
			mHolder.mImgStyle = (RoundedImageView) convertView.findViewById(R.id.img_style);
			mHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(mHolder);
		}else {
			mHolder=(ViewHolder) convertView.getTag();
		}
		mHolder.mTvName.setText(styleStr[position]);
		mHolder.mImgStyle.setImageResource(imgId[position]);
		mHolder.mImgStyle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The analytics name is one-based, so position 0 logs "NewIndexHeadView_Style1".
				MobclickAgent.onEvent(mContext,"NewIndexHeadView_Style" + (position+1));
				intent.setClass(mContext, CaseStyleActivity.class);
				// The style id passed on is the zero-based position, and the name comes from the
				// same index.
				intent.putExtra("caseStyleId", position);
				intent.putExtra("caseStyleName", styleStr[position]);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	
	private class ViewHolder{
		public RoundedImageView mImgStyle;
		public TextView mTvName;
	}

}
