/*
 * Startup ad data kept in public fields. picture and share_pic are CoverBean objects rather than
 * plain URL strings, and the share flags are strings.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 名称：SplashAdBean
 * 描述：启动广告
 */
public class SplashAdBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;// 启动页id，用于标识 id，控制第几次显示广告

	public String url;// 跳转地址，打开后直接关闭启动页

	public CoverBean picture;// 背景图片

	public String share_title;// 分享标题，空或者不传时，不分享促销活动

	public String share_content;// 分享内容

	public String share_display;// 分享是否显示，1时显示，0时不显示

	public CoverBean share_pic;// 分享图片

	@Override
	public String toString() {
		// Prints both CoverBean fields through their own toString, with the strings quoted.
		return "SplashAdBean{" +
				"id='" + id + '\'' +
				", url='" + url + '\'' +
				", picture=" + picture +
				", share_title='" + share_title + '\'' +
				", share_content='" + share_content + '\'' +
				", share_display='" + share_display + '\'' +
				", share_pic=" + share_pic +
				'}';
	}
}
