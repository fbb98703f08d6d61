/*
 * Shows one standard from a step's list. It reads picList, currenIndex and stepName from its
 * arguments, fills the step, title and content texts, loads the standard picture, and turns the
 * pager to the next standard when the picture is tapped. Tapping only works once the owner has
 * called setViewPager. The arguments are required, since onCreateView reads them without a null
 * check.
 */
package com.meldarex.meijia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.module.Bean.NBeanNationalInfo;

import java.util.ArrayList;

/**
 * 标准对比的一页：所属步骤、标准标题、内容和标准图片；点击图片翻到下一条标准。
 * 参数：picList 该步骤的全部标准，stepName 步骤名称，currenIndex 本页是第几条
 */
public class StepPhotoFragment extends Fragment {

	/**
	 * This is not part of the arguments, so after the system recreates the fragment it stays null
	 * and taps do nothing until it is set again.
	 */
	private ViewPager viewPager;

	/**
	 * 放这些页面的 ViewPager，点击图片时用它翻页
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comparison_standard, container, false);
		TextView stepText = (TextView) view.findViewById(R.id.tv_step);
		TextView titleText = (TextView) view.findViewById(R.id.tv_title);
		TextView contentText = (TextView) view.findViewById(R.id.tv_content);
		ImageView standardImage = (ImageView) view.findViewById(R.id.img_standard);

		Bundle args = getArguments();
		ArrayList<NBeanNationalInfo> picList = (ArrayList<NBeanNationalInfo>) args.getSerializable("picList");
		// The index has to fall inside picList, or get below throws.
		final int index = args.getInt("currenIndex");
		NBeanNationalInfo national = picList.get(index);

		// With stepName "Paint", index 2 and five standards, the label reads "Paint（3/5）".
		stepText.setText(args.getString("stepName") + "（" + (index + 1) + "/" + picList.size() + "）");
		titleText.setText(national.title);
		contentText.setText(national.content);
		// A missing picture leaves the image view as the layout defines it.
		if (national.standard_picture != null) {
			ImageLoaderMgr.getInstance().displayImage(national.standard_picture.url, standardImage);
		}
		final int count = picList.size();
		standardImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the last standard index + 1 equals count, so a tap does nothing and the pager
				// does not wrap around.
				if (viewPager != null && index + 1 < count) {
					viewPager.setCurrentItem(index + 1, true);
				}
			}
		});
		return view;
	}
}
