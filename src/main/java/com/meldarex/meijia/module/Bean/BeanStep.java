/*
 * Describes one construction stage: its name, two linked segments, national standard steps, the
 * responsible work, the construction status, verification questions, a duration in days and three
 * text notes. Values go in and out through plain getters and setters with no checks. toString
 * prints every field and nests each linked object's own text.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

/**
  *
  * 描述：施工阶段
  *
  */
public class BeanStep implements Serializable {
	private static final long serialVersionUID = -7000066411201830097L;
	
	private Integer id = 0;
	private String name = "";
	/**
	 * Holds a BeanSegment, as segment below does; the two are set separately, and nothing here
	 * ties them together.
	 */
	private BeanSegment standardCount = null;// segment 规范
	private List<BeanNationalStandard> nationalStandards = null;// NationalStandard 阶段工序
	private BeanConstructionStepWork stepResponsible = null;// ConstructionStepWork 阶段职责
	private BeanSegment segment = null;
	private BeanConstruction construction = null;// Construction 施工状态
	/**
	 * A separate count: setting the question list does not update it, so it can differ from
	 * question.size() unless the caller sets both.
	 */
	private Integer questionNum = 0;
	/**
	 * Null until set rather than an empty list, so callers must check it before iterating.
	 */
	private List<BeanQuestion> question = null;// question 验证问答
	/**
	 * An Integer, so setDayNumber(null) is accepted, and unboxing that null into an int throws
	 * NullPointerException.
	 */
	private Integer dayNumber = 0;// 工期步骤时长
	private String sameTimeWork = "";
	private String materialIntoArea = "";// 材料进场
	private String placeOrder = "";// 施工下单
	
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
		// Each field goes on its own line, and lists print through List.toString, so every
		// element's own toString text is expanded inside this result.
		StringBuffer result = new StringBuffer();
		result.append("BeanStep [\n");
		result.append("id="+id+"\n");
		result.append("name="+name+"\n");
		result.append("standardCount="+standardCount+"\n");
		result.append("nationalStandards="+nationalStandards+"\n");
		result.append("stepResponsible="+stepResponsible+"\n");
		result.append("segment="+segment+"\n");
		result.append("construction="+construction+"\n");
		result.append("questionNum="+questionNum+"\n");
		result.append("question="+question+"\n");
		result.append("dayNumber="+dayNumber+"\n");
		result.append("sameTimeWork="+sameTimeWork+"\n");
		result.append("materialIntoArea="+materialIntoArea+"\n");
		result.append("placeOrder="+placeOrder+"\n");
		result.append("]\n");
		return result.toString();
	}

}
