/*
 * Records one picture attached to an order: the admin who uploaded it, a type code, the stored
 * file and an upload time string, with a multi-line toString for logging.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanAdmin;

import java.io.Serializable;

/**
 * 订单中的照片
 */
public class BeanOrderPictrue implements Serializable {
	private static final long serialVersionUID = 9007362804639273069L;
	private Integer id = 0;
	/**
	 * admin and pictrue start null until set, and toString then prints them as null.
	 */
	private BeanAdmin admin = null; // 上传的管理员
	/**
	 * The type code is text, not a number, so a match needs equals("2") rather than an integer
	 * comparison; the empty default matches none of the listed codes.
	 */
	private String type = ""; // 1.全景照片<br/>2.户型图<br/>3.交底图<br/>4.材料图<br/>5.施工图
	private NBeanUserFile pictrue = null; // 存放的位置
	private String createdAt = ""; // 上传时间

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public BeanAdmin getAdmin() {
		return admin;
	}

	public void setAdmin(BeanAdmin admin) {
		this.admin = admin;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public NBeanUserFile getPictrue() {
		return pictrue;
	}

	public void setPictrue(NBeanUserFile pictrue) {
		this.pictrue = pictrue;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("BeanOrderPictrue [\n");
		result.append("id=" + id + "\n");
		result.append("admin=" + admin + "\n");
		result.append("type=" + type + "\n");
		result.append("pictrue=" + pictrue + "\n");
		result.append("createdAt=" + createdAt + "\n");
		result.append("]\n");
		return result.toString();
	}

}
