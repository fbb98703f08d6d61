/*
 * Describes one partner: identifiers, profile text, star level, city, avatar, cover and life
 * photo, last reply time, consultation count, points and score. It has only getters and setters,
 * with no logic and no toString. The snake_case field names follow the same style as the keys in
 * the avatar JSON sample below, so renaming a field would change any name-based mapping onto it.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanLifePhoto;

import java.io.Serializable;

public class BeanPartner implements Serializable {

	private static final long serialVersionUID = -5141269760731312431L;

	/**
	 * "avatar": { "file_name": "medium/14/2016-06-26/57703737501f2.jpg",
	 * "download_link":
	 * "medium/14/2016-06-26/57703737501f2.jpg"},
	 */

	private String exchange_right; // 使用该设计师次数

	/**
	 * id and partner_id are two separate longs that nothing here keeps equal; both stay 0 when
	 * never set.
	 */
	private long id; // 设计师ID

	/**
	 * Kept as an opaque string; no format is checked here.
	 */
	private String partner_hx_id; // 环信ID

	private String personal_profile; // 个人简介

	/**
	 * star and points are ints while score is text, so a score must be parsed before any
	 * arithmetic with them.
	 */
	private int star; // 星级

	private String name; // 设计师名字

	private NBeanAvatar avatar; // 工长照片

	private BeanCity city;

	private long partner_id;

	private String last_reply_time;// 最后响应客户时间

	private long consultation_num; // 累计咨询次数

	private int points; // 累计积分

	private String score; // 累计获得打分

	private BeanLifePhoto lifephoto;// 生活照片

	public NBeanCover getCover() {
		return cover;
	}

	public void setCover(NBeanCover cover) {
		this.cover = cover;
	}

	/**
	 * Declared after its accessors, which Java allows without effect; like the other object fields
	 * it is null until setCover runs.
	 */
	private NBeanCover cover; // 封面图片

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getExchange_right() {
		return exchange_right;
	}

	public void setExchange_right(String exchange_right) {
		this.exchange_right = exchange_right;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPartner_hx_id() {
		return partner_hx_id;
	}

	public void setPartner_hx_id(String partner_hx_id) {
		this.partner_hx_id = partner_hx_id;
	}

	public String getPersonal_profile() {
		return personal_profile;
	}

	public void setPersonal_profile(String personal_profile) {
		this.personal_profile = personal_profile;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public NBeanAvatar getAvatar() {
		return avatar;
	}

	public void setAvatar(NBeanAvatar avatar) {
		this.avatar = avatar;
	}

	public BeanCity getCity() {
		return city;
	}

	public long getPartner_id() {
		return partner_id;
	}

	public void setPartner_id(long partner_id) {
		this.partner_id = partner_id;
	}

	public void setCity(BeanCity city) {
		this.city = city;
	}

	public String getLast_reply_time() {
		return last_reply_time;
	}

	public void setLast_reply_time(String last_reply_time) {
		this.last_reply_time = last_reply_time;
	}

	public long getConsultation_num() {
		return consultation_num;
	}

	public void setConsultation_num(long consultation_num) {
		this.consultation_num = consultation_num;
	}

	public BeanLifePhoto getLifephoto() {
		return lifephoto;
	}

	public void setLifephoto(BeanLifePhoto lifephoto) {
		this.lifephoto = lifephoto;
	}

}
