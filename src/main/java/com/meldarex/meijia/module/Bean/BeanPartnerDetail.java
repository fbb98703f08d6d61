/*
 * Bundles a partner with decoration info, a list of evaluation tags and a list of evaluations into
 * one serializable object. All four start null and are set only through setters, so readers must
 * null-check each one, including the lists.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanDecorationInfo;

import com.meldarex.meijia.bean.BeanEvaluationTag;

import java.io.Serializable;
import java.util.List;

public class BeanPartnerDetail implements Serializable {

	private BeanPartner partner;

	private BeanDecorationInfo info;

	private List<BeanEvaluationTag> label;

	private List<BeanEvaluation> evaluation;

	/**
	 * Serialization version; declaring it after the fields has no effect on its use.
	 */
	private static final long serialVersionUID = 8637376073985222313L;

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
