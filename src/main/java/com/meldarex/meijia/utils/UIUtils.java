/*
 * Builds image URLs that request a resized picture by appending width and height parameters to a
 * source URL. The String-based helpers return null or empty input unchanged. The UserFileBean
 * overloads return "" when there is no bean or URL. getPictureWithMin scales the stored size so
 * the longer side equals the limit.
 */
package com.meldarex.meijia.utils;

import android.text.TextUtils;

import com.meldarex.meijia.module.Bean.UserFileBean;

/**
 * 加载图片时的相关类
 */
public class UIUtils {
	
	public static String getCusPictureUrlOneHundred(String picurl) {
		StringBuffer str = new StringBuffer();
		// Example: "a?id=1" becomes "a?id=1&width=100&height=100"; the parameters always begin
		// with &.
		if(!TextUtils.isEmpty(picurl)) {
			str.append(picurl);
			str.append("&width=100");
			str.append("&height=100");
			picurl = str.toString();
		}
		return picurl;
	}
	public static String getCusPictureUrlTwoHundred(String picurl) {
		StringBuffer str = new StringBuffer();
		if(!TextUtils.isEmpty(picurl)) {
			str.append(picurl);
			str.append("&width=200");
			str.append("&height=200");
			picurl = str.toString();
		}
		return picurl;
	}
	
	
	public static String getCusPictureUrlFiveHundred(String picurl) {
		StringBuffer str = new StringBuffer();
		if(!TextUtils.isEmpty(picurl)) {
			str.append(picurl);
			str.append("&width=500");
			str.append("&height=500");
			picurl = str.toString();
		}
		return picurl;
	}

	/**
	 * 获取定制化大小的图片地址
	 *
	 * @param picurl
	 * @param width
	 * @param height
	 * @return
	 */
	public static String getCusPictureUrl(String picurl, Integer width, Integer height) {
		StringBuffer str = new StringBuffer();
		if (!TextUtils.isEmpty(picurl)) {
			str.append(picurl);
			str.append("&width=" + width);
			str.append("&height=" + height);
			picurl = str.toString();
		}
		return picurl;
	}

	/**
	 * 获取定制化大小的图片地址
	 *
	 * @param UserFileBean
	 * @param width
	 * @param height
	 * @return
	 */
	public static String getCusPictureUrl(UserFileBean UserFileBean, Integer width, Integer height) {
		StringBuffer str = new StringBuffer();
		StringBuffer url = new StringBuffer();
		if (UserFileBean != null && !TextUtils.isEmpty(UserFileBean.getUrl())) {
			// append returns the same buffer, so url and str are one object holding the source URL
			// plus the size parameters.
			url = str.append(UserFileBean.getUrl());
			url.append("&width=" + width);
			url.append("&height=" + height);
			str = url;
		}

		return str.toString();
	}
	
	/**
	 * 按长边不超过500生成缩放图片地址
	 * */
	public static String getPictureWithMin(UserFileBean UserFileBean){
		String url = "";
		if(UserFileBean == null){
			return "";
		}
		url = getPictureWithMin(UserFileBean, 500);
		return url;
	}
	
	/**
	 * 按长边不超过min生成缩放图片地址
	 * */
	public static String getPictureWithMin(UserFileBean userFileBean,double min){
		StringBuffer str = new StringBuffer();
		StringBuffer url = new StringBuffer();
		String endStr = "";
		 if (userFileBean != null && !TextUtils.isEmpty(userFileBean.getUrl())) {
			url = str.append(userFileBean.getUrl());
			int srcWidth = userFileBean.getWidth();
			int srcHeight = userFileBean.getHeight();
			
			// The URL is kept without size parameters when both sides are positive and under min.
			// It is also kept when neither side exceeds min, e.g. a zero width or a side equal to
			// min.
			if(srcWidth > 0 && srcWidth < min && srcHeight > 0 && srcHeight < min){ //比定义的最小边的小的图片，就采用原来的
				
			}else if(srcWidth > min || srcHeight > min){
				double zipRate = 1.0;
				// The longer side sets the rate, and a tie uses the height: 1000x600 with min 500
				// gives rate 0.5 and 500x300. The int cast drops fractions.
				if(srcWidth > srcHeight){
					zipRate = min/srcWidth;
				}else{
					zipRate = min/srcHeight;
				}
				url.append("&width="+ (int)(srcWidth*zipRate));
				url.append("&height="+ (int)(srcHeight*zipRate));
			}
			endStr = url.toString();
		}
		
		return endStr;
	}
}
