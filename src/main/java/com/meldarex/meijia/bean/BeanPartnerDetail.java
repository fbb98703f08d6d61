/*
 * Groups the data for one partner page into a single serializable object: the BeanPartner, a
 * BeanDecorationInfo, a list of evaluation tags and a list of evaluations. Every field is null
 * until its setter is called.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.BeanEvaluation;

import java.io.Serializable;
import java.util.List;

public class BeanPartnerDetail implements Serializable {

	private static final long serialVersionUID = 8637376073985222313L;

	private BeanPartner partner;

	private BeanDecorationInfo info;

	/**
	 * Both lists are stored exactly as passed in, so an empty list and null are different states
	 * for callers.
	 */
	private List<BeanEvaluationTag> label;

	private List<BeanEvaluation> evaluation;

	public BeanPartner getPartner() {
		return partner;
	}

	public void setPartner(BeanPartner partner) {
		this.partner = partner;
	}

	public BeanDecorationInfo getInfo() {
		return info;
	}

	public void setInfo(BeanDecorationInfo info) {
		this.info = info;
	}

	public List<BeanEvaluationTag> getLabel() {
		return label;
	}

	public void setLabel(List<BeanEvaluationTag> label) {
		this.label = label;
	}

	public List<BeanEvaluation> getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(List<BeanEvaluation> evaluation) {
		this.evaluation = evaluation;
	}

}
