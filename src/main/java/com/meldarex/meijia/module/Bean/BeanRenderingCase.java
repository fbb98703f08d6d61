/*
 * Describes one design case tied to a package. It holds the case name, style and room type as
 * codes with display titles, plus city, cover picture, quota, area, prices, reservation and
 * collection counts, designer id and mobile, and a favourite value. It is a pure getter and setter
 * holder, with fields declared beside their accessors and no toString.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes it, and instances serialized before the change then fail to load.
 */
public class BeanRenderingCase implements Serializable {

	private long id; // 方案id

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	private String design_name; // 案例名称

	public String getDesign_name() {
		return design_name;
	}

	public void setDesign_name(String design_name) {
		this.design_name = design_name;
	}

	private long activity_id; // 套餐ID

	public long getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(long activity_id) {
		this.activity_id = activity_id;
	}

	private String city;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	private String picture; // 该方案的封面图片

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	private String activity_title; // 对应的套餐名字

	public String getActivity_title() {
		return activity_title;
	}

	public void setActivity_title(String activity_title) {
		this.activity_title = activity_title;
	}

	/**
	 * design_style and rooms are numeric codes paired with the title strings below them; nothing
	 * here checks that a code and its title agree.
	 */
	private long design_style; // 案例风格

	public long getDesign_style() {
		return design_style;
	}

	public void setDesign_style(long design_style) {
		this.design_style = design_style;
	}

	private String design_style_title; // 案例风格描述

	public String getDesign_style_title() {
		return design_style_title;
	}

	public void setDesign_style_title(String design_style_title) {
		this.design_style_title = design_style_title;
	}

	private long rooms; // 房屋户型

	public long getRooms() {
		return rooms;
	}

	public void setRooms(long rooms) {
		this.rooms = rooms;
	}

	/**
	 * A whole number of ten-thousand-yuan units: 15 means 150,000 yuan, and a fractional quota
	 * such as 12.5 cannot be held in a long.
	 */
	private long quota; // 装修总额度（万元）

	public long getQuota() {
		return quota;
	}

	public void setQuota(long quota) {
		this.quota = quota;
	}

	private String rooms_title; // 房屋类型描述

	public String getRooms_title() {
		return rooms_title;
	}

	public void setRooms_title(String rooms_title) {
		this.rooms_title = rooms_title;
	}

	private String area; // 装修面积（平米）

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	private long reserves; // 累计预定

	public long getReserves() {
		return reserves;
	}

	public void setReserves(long reserves) {
		this.reserves = reserves;
	}

	/**
	 * Prices and area are text, so they must be parsed before numeric comparison; compared as
	 * strings, "900" sorts after "1000".
	 */
	private String orig_price; // 原价

	public String getOrig_price() {
		return orig_price;
	}

	public void setOrig_price(String orig_price) {
		this.orig_price = orig_price;
	}

	private String price; // 现价

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	private long designer_id; // 设计师ID

	public long getDesigner_id() {
		return designer_id;
	}

	public void setDesigner_id(long designer_id) {
		this.designer_id = designer_id;
	}

	private String du;

	public String getDu() {
		return du;
	}

	public void setDu(String du) {
		this.du = du;
	}

	/**
	 * Held as a long rather than a boolean; this class does not interpret its value.
	 */
	private long isFavorite;

	public long getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(long isFavorite) {
		this.isFavorite = isFavorite;
	}

	private long collect_num;// 方案被收藏的数量

	public long getCollect_num() {
		return collect_num;
	}

	public void setCollect_num(long collect_num) {
		this.collect_num = collect_num;
	}

	public String getDesigner_mobile() {
		return designer_mobile;
	}

	public void setDesigner_mobile(String designer_mobile) {
		this.designer_mobile = designer_mobile;
	}

	private String designer_mobile; // 设计师手机号

}
