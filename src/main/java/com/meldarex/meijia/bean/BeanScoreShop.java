/*
 * Pairs a list of BeanScoreGoods with one BeanPartner as a serializable value. Both fields stay
 * null until they are set.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class BeanScoreShop implements Serializable {

	private static final long serialVersionUID = -6286984956231555415L;

	private List<BeanScoreGoods> list;

	private BeanPartner partner;

	public List<BeanScoreGoods> getList() {
		return list;
	}

	public void setList(List<BeanScoreGoods> list) {
		this.list = list;
	}

	public BeanPartner getPartner() {
		return partner;
	}

	public void setPartner(BeanPartner partner) {
		this.partner = partner;
	}

}
