/*
 * Counts items for six service categories as a serializable object, with each Integer starting at
 * 0. Each setter writes one field, and toString lists all six counts.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

/**
 * <服务数量实体对象>
 */
public class BeanServeListNum implements Serializable{

	private static final long serialVersionUID = -6173485222989549254L;

	/**
	 * 装修贷款
	 */
	private Integer RenovationLoans = 0;
	
	/**
	 * 软装设计
	 */
	private Integer SoftLoadingDesign = 0;
	
	/**
	 * 房屋验收
	 */
	private Integer HomeInspection = 0;
	
	/**
	 * 二手房交易
	 */
	private Integer SecondHandHouse = 0;
	
	/**
	 * 我的验收项目
	 */
	private Integer MyCheckItem = 0;
	
	/**
	 * 咨询服务
	 */
	private Integer Consultation = 0;


	/**
	 * The fields start with a capital letter but the accessors use standard bean naming.
	 * Reflection on the accessors therefore finds renovationLoans, while reflection on the fields
	 * finds RenovationLoans.
	 */
	public Integer getRenovationLoans() {
		return RenovationLoans;
	}


	public void setRenovationLoans(Integer renovationLoans) {
		// The lowercase parameter name differs from the capitalized field name, so the bare
		// assignment hits the field without needing this.
		RenovationLoans = renovationLoans;
	}


	public Integer getSoftLoadingDesign() {
		return SoftLoadingDesign;
	}


	public void setSoftLoadingDesign(Integer softLoadingDesign) {
		SoftLoadingDesign = softLoadingDesign;
	}


	public Integer getHomeInspection() {
		return HomeInspection;
	}


	public void setHomeInspection(Integer homeInspection) {
		HomeInspection = homeInspection;
	}


	public Integer getSecondHandHouse() {
		return SecondHandHouse;
	}


	public void setSecondHandHouse(Integer secondHandHouse) {
		SecondHandHouse = secondHandHouse;
	}


	public Integer getMyCheckItem() {
		return MyCheckItem;
	}


	public void setMyCheckItem(Integer myCheckItem) {
		MyCheckItem = myCheckItem;
	}


	public Integer getConsultation() {
		return Consultation;
	}


	public void setConsultation(Integer consultation) {
		Consultation = consultation;
	}
	
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {        
        // Prints the class name, one line per count using the capitalized field names, then a
        // bracket. A new object gives RenovationLoans=0 and so on.
        StringBuffer sb = new StringBuffer();
        sb.append("BeanServeListNum [\n");
        
        sb.append("RenovationLoans=" + RenovationLoans + "\n");
        sb.append("SoftLoadingDesign=" + SoftLoadingDesign + "\n");
        sb.append("HomeInspection=" + HomeInspection + "\n");
        sb.append("SecondHandHouse=" + SecondHandHouse + "\n");
        sb.append("MyCheckItem=" + MyCheckItem + "\n");
        sb.append("Consultation=" + Consultation + "\n");
        
        sb.append("]\n");

        return sb.toString();
    }
}
