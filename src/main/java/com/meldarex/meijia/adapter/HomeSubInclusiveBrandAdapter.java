/*
 * Lists eight fixed brand cards, each with a logo, a name, a label, a product description, an item
 * count and an options note. All of the content is held in parallel arrays inside the class, and
 * getView fills one card from the entries at the row's position.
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

public class HomeSubInclusiveBrandAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * The holder is kept as a field rather than a local, so it always points at the holder of the
	 * row bound most recently.
	 */
	private MyViewHolder mHolder = null; 
	
	/**
	 * iconId, name, nameLable, content, containNum and containText are parallel: index i across
	 * all six describes brand i, so an edit to one must keep the others aligned.
	 */
	private int[] iconId = {R.mipmap.icon_logo_01, R.mipmap.icon_logo_02, R.mipmap.icon_logo_09,
							R.mipmap.icon_logo_04, R.mipmap.icon_logo_05, R.mipmap.icon_logo_06,
							R.mipmap.icon_logo_07, R.mipmap.icon_logo_08};

	private String[] name = {"大自然地板", "东鹏瓷砖", "欧神诺陶瓷",
							"箭牌卫浴", "奥普照明", "多乐士油漆",
							"老板厨房电器", "西蒙电气"};

	private String[] nameLable = {"行业标杆品牌", "行业标杆品牌", "行业标杆品牌",
								"行业标杆品牌", "行业标杆品牌", "行业标杆品牌",
								"行业标杆品牌", "行业标杆品牌"};
	
	private String[] content = {"强化地板(8系)、实木复合地板(11系、拎包美家)", "抛釉砖、仿古砖、釉面砖",
								"抛釉砖、瓷片",	"含马桶、花洒、水龙头等", "含集成吊顶、浴霸、照明灯",
								"抗爆乳胶漆", "含抽油烟机、燃气灶等", "多功能插座、开关"};
	
	private String[] containNum = {"3种", "16种", "21种",
									"2种", "2种", "50种", "2种", "18种"};
	
	private String[] containText = {"材质、花色可选", "材质、花纹可选",
								"材质花纹可选","型号可选",
								"设备型号、扣板样式可选","浅色系可选",
								"型号可选", "型号可选"};
	
	public HomeSubInclusiveBrandAdapter(Context context){
		this.mContext = context;
	}
	@Override
	public int getCount() {
		// Fixed at eight to match the length of every content array; a shorter array would throw
		// ArrayIndexOutOfBoundsException in getView.
		return 8;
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
		// A new row is inflated and its six child views are cached in the holder tag; a recycled
		// row gets them back from the tag.
		if(null == convertView){
			mHolder = new MyViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_brand, null);
			mHolder.mImgBrand = (ImageView) convertView.findViewById(R.id.img_brand);
			mHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.mTvNameLable = (TextView) convertView.findViewById(R.id.tv_nameLable);
			mHolder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);
			mHolder.mTvContainNum = (TextView) convertView.findViewById(R.id.tv_containNum);
			mHolder.mTvContainText = (TextView) convertView.findViewById(R.id.tv_containText);
			convertView.setTag(mHolder);
		}else{
			mHolder = (MyViewHolder) convertView.getTag();
		}
		// Each of the six fields is set on every bind, so a recycled row never keeps text or a
		// logo from another brand.
		mHolder.mImgBrand.setImageResource(iconId[position]);
		mHolder.mTvName.setText(name[position]);
		mHolder.mTvNameLable.setText(nameLable[position]);
		mHolder.mTvContainNum.setText(containNum[position]);
		mHolder.mTvContainText.setText(containText[position]);
		mHolder.mTvContent.setText(content[position]);
		return convertView;
	}
	
	private class MyViewHolder{
		public ImageView mImgBrand;
		public TextView mTvName, mTvNameLable, mTvContent, mTvContainNum, mTvContainText;
	}

}
