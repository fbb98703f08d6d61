/*
 * Builds pages for a full-screen image pager. newInstance stores the URL in the arguments Bundle.
 * ImageFragment reads it back in onCreateView, loads it into a zoomable PhotoView through
 * ImageLoaderMgr, and finishes the host activity when the photo is tapped. create and
 * ImageFragment.newInstance both route to the same factory method.
 */
package com.meldarex.meijia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.meijia.manager.ImageLoaderMgr;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图的翻页里每一页的 Fragment：按地址加载一张可缩放的图片，点击图片关闭页面
 */
public class ImageFragmentFactory {

	private static final String KEY_URL = "url";

	private ImageFragmentFactory() {
	}

	/**
	 * 显示 url 图片的一页
	 */
	public static Fragment newInstance(String url) {
		ImageFragment fragment = new ImageFragment();
		Bundle args = new Bundle();
		// Keeping the URL in the arguments rather than a field lets it survive when the system
		// recreates the fragment.
		args.putString(KEY_URL, url);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 同 newInstance
	 */
	public static Fragment create(String url) {
		return newInstance(url);
	}

	/**
	 * 一张可缩放的图片
	 */
	public static class ImageFragment extends Fragment {

		/**
		 * 同 ImageFragmentFactory.newInstance
		 */
		public static Fragment newInstance(String url) {
			return ImageFragmentFactory.newInstance(url);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			PhotoView photoView = new PhotoView(inflater.getContext());
			photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// With no arguments the loader is handed a null URL.
			String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
			ImageLoaderMgr.getInstance().displayImage(url, photoView);
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// After the fragment is detached getActivity returns null, so a late tap does
					// nothing.
					if (getActivity() != null) {
						getActivity().finish();
					}
				}
			});
			return photoView;
		}
	}
}
