/*
 * Holds one step record as plain, serializable state, with no logic. It links the step to a
 * BeanSegment, a BeanConstruction, a BeanConstructionStepWork, lists of BeanNationalStandard and
 * BeanQuestion, and several text fields. Each field has a getter and setter pair that reads or
 * stores it directly, with no checks, copying or derived values. Callers create an instance with
 * the no-argument constructor and fill it through the setters in any order. toString then prints
 * every field for debugging.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.BeanNationalStandard;

import java.io.Serializable;
import java.util.List;

/**
 * 步骤
 * 
 *
 */
public class BeanStep implements Serializable {

	/**
	 * Fixed stream version for Java serialization; a new value makes older serialized BeanStep
	 * data fail to load. Serializing also requires every non-null referenced object to be
	 * serializable.
	 */
	private static final long serialVersionUID = -7000066411201830097L;
	/**
	 * Integer fields start at 0, String fields at the empty string, and object or list references
	 * at null, so only the reference getters can return null on a fresh instance.
	 */
	private Integer id = 0;
	private String name = "";
	/**
	 * Typed as BeanSegment, the same type as segment below; the two are stored independently.
	 */
	private BeanSegment standardCount = null;
	private List<BeanNationalStandard> nationalStandards = null;
	private BeanConstructionStepWork stepResponsible = null;
	private BeanSegment segment = null;
	private BeanConstruction construction = null;
	/**
	 * Stored separately from the question list; setQuestion does not update it, so callers set
	 * both when they must agree.
	 */
	private Integer questionNum = 0;
	private List<BeanQuestion> question = null;
	private Integer dayNumber = 0;
	private String sameTimeWork = "";
	private String materialIntoArea = "";
	private String placeOrder = "";

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BeanSegment getStandardCount() {
		return standardCount;
	}

	public void setStandardCount(BeanSegment standardCount) {
		this.standardCount = standardCount;
	}

	public List<BeanNationalStandard> getNationalStandards() {
		return nationalStandards;
	}

	public void setNationalStandards(List<BeanNationalStandard> nationalStandards) {
		this.nationalStandards = nationalStandards;
	}

	public BeanConstructionStepWork getStepResponsible() {
		return stepResponsible;
	}

	public void setStepResponsible(BeanConstructionStepWork stepResponsible) {
		this.stepResponsible = stepResponsible;
	}

	public BeanSegment getSegment() {
		return segment;
	}

	public void setSegment(BeanSegment segment) {
		this.segment = segment;
	}

	public BeanConstruction getConstruction() {
		return construction;
	}

	public void setConstruction(BeanConstruction construction) {
		this.construction = construction;
	}

	public Integer getQuestionNum() {
		return questionNum;
	}

	public void setQuestionNum(Integer questionNum) {
		this.questionNum = questionNum;
	}

	public List<BeanQuestion> getQuestion() {
		return question;
	}

	public void setQuestion(List<BeanQuestion> question) {
		this.question = question;
	}

	public Integer getDayNumber() {
		return dayNumber;
	}

	public void setDayNumber(Integer dayNumber) {
		this.dayNumber = dayNumber;
	}

	public String getSameTimeWork() {
		return sameTimeWork;
	}

	public void setSameTimeWork(String sameTimeWork) {
		this.sameTimeWork = sameTimeWork;
	}

	public String getMaterialIntoArea() {
		return materialIntoArea;
	}

	public void setMaterialIntoArea(String materialIntoArea) {
		this.materialIntoArea = materialIntoArea;
	}

	public String getPlaceOrder() {
		return placeOrder;
	}

	public void setPlaceOrder(String placeOrder) {
		this.placeOrder = placeOrder;
	}

	@Override
	public String toString() {
		// Writes one line per field in declaration order inside "BeanStep [" and "]". Null
		// references print as null, and nested objects print through their own toString, so the
		// output can run to many lines.
		return new StringBuffer().append("BeanStep [\n")
				.append("id=" + id + "\n")
				.append("name=" + name + "\n")
				.append("standardCount=" + standardCount + "\n")
				.append("nationalStandards=" + nationalStandards + "\n")
				.append("stepResponsible=" + stepResponsible + "\n")
				.append("segment=" + segment + "\n")
				.append("construction=" + construction + "\n")
				.append("questionNum=" + questionNum + "\n")
				.append("question=" + question + "\n")
				.append("dayNumber=" + dayNumber + "\n")
				.append("sameTimeWork=" + sameTimeWork + "\n")
				.append("materialIntoArea=" + materialIntoArea + "\n")
				.append("placeOrder=" + placeOrder + "\n")
				.append("]\n").toString();
	}

}
