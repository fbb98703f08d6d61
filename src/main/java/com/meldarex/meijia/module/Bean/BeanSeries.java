/*
 * Carries one series listing: a title, a picture, a description, a price, view and reservation
 * counts, a list of SeriesInfor picture entries, and six share texts and links. Getters and
 * setters store and return values as given, with no checks or copying, and toString gives a
 * one-line summary.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike most beans beside it, this class declares no serialVersionUID, so the JVM derives one
 * from the class shape, and adding or renaming a field changes that value.
 */
public class BeanSeries implements Serializable {
	private int id;
	private String title;
	private String pic_url;
	private String desc;
	/**
	 * A long, so values beyond int range fit; this class does no scaling or formatting.
	 */
	private long price;
	private String url;
	private int page_views;
	private int reserve_num;
	/**
	 * Null until set, and the getter returns the same list reference, so changes made through it
	 * alter this bean.
	 */
	private List<SeriesInfor> pic_list;
	private String unit;
	private String time_limit;

	private String series_share_link;
	private String product_share_title;
	private String product_share_brief;
	private String series_share_thumb;
	private String series_share_title;
	private String series_share_brief;

	@Override
	public String toString() {
		// Prints fields only through series_share_link, so product_share_title,
		// product_share_brief, series_share_thumb, series_share_title and series_share_brief never
		// appear in this text. Strings are wrapped in single quotes, and a null prints as 'null'.
		return "BeanSeries{" +
				"id=" + id +
				", title='" + title + '\'' +
				", pic_url='" + pic_url + '\'' +
				", desc='" + desc + '\'' +
				", price=" + price +
				", url='" + url + '\'' +
				", page_views=" + page_views +
				", reserve_num=" + reserve_num +
				", pic_list=" + pic_list +
				", unit='" + unit + '\'' +
				", time_limit='" + time_limit + '\'' +
				", series_share_link='" + series_share_link + '\'' +
				'}';
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public List<SeriesInfor> getPic_list() {
		return pic_list;
	}

	public void setPic_list(List<SeriesInfor> pic_list) {
		this.pic_list = pic_list;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPage_views() {
		return page_views;
	}

	public void setPage_views(int page_views) {
		this.page_views = page_views;
	}

	public int getReserve_num() {
		return reserve_num;
	}

	public void setReserve_num(int reserve_num) {
		this.reserve_num = reserve_num;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getTime_limit() {
		return time_limit;
	}

	public void setTime_limit(String time_limit) {
		this.time_limit = time_limit;
	}


	public String getSeries_share_link() {
		return series_share_link;
	}

	public void setSeries_share_link(String series_share_link) {
		this.series_share_link = series_share_link;
	}

	public String getProduct_share_title() {
		return product_share_title;
	}

	public void setProduct_share_title(String product_share_title) {
		this.product_share_title = product_share_title;
	}

	public String getProduct_share_brief() {
		return product_share_brief;
	}

	public void setProduct_share_brief(String product_share_brief) {
		this.product_share_brief = product_share_brief;
	}

	public String getSeries_share_thumb() {
		return series_share_thumb;
	}

	public void setSeries_share_thumb(String series_share_thumb) {
		this.series_share_thumb = series_share_thumb;
	}

	public String getSeries_share_title() {
		return series_share_title;
	}

	public void setSeries_share_title(String series_share_title) {
		this.series_share_title = series_share_title;
	}

	public String getSeries_share_brief() {
		return series_share_brief;
	}

	public void setSeries_share_brief(String series_share_brief) {
		this.series_share_brief = series_share_brief;
	}
}
