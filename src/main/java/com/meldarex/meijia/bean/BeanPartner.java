/*
 * Holds a partner's profile as a serializable value object: cover, avatar, city, life photo,
 * points, star, score, ids and consultation data. Each accessor reads or writes one field and does
 * nothing else. There is no toString override, so printing an instance shows only Object's default
 * class-name-and-hash form.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanCover;

import com.meldarex.meijia.module.Bean.NBeanAvatar;

import com.meldarex.meijia.module.Bean.BeanCity;

import java.io.Serializable;

/**
 * <合伙人对象>
 */
public class BeanPartner implements Serializable {

	private static final long serialVersionUID = -5141269760731312431L;

	/**
	 * None of the fields has an initializer. The int and long fields start at 0 and the object and
	 * String fields start as null until a setter runs.
	 */
	private NBeanCover cover;
	
	private int points;
	
	/**
	 * score is held as a String while points and star are ints, so any arithmetic on it needs
	 * parsing first.
	 */
	private String score;
	
	private String exchange_right;
	
	/**
	 * id and partner_id are two separate long fields; setting one never changes the other.
	 */
	private long id;

	private String partner_hx_id;

	private String personal_profile;

	private int star;

	private String name;

	private NBeanAvatar avatar;

	private BeanCity city;

	private long partner_id;
	
	private String last_reply_time;
	
	private long consultation_num;
	
	private BeanLifePhoto lifephoto;
	

	public NBeanCover getCover() {
		return cover;
	}

	public void setCover(NBeanCover cover) {
		this.cover = cover;
	}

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

	/**
	 * The accessor names keep the underscores of their fields, so a name-based bean mapping sees
	 * exchange_right, partner_hx_id and the like as the property names.
	 */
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
