/*
 * An entity that KJFrame's database annotations map to the table "company". Its int _id is the key
 * column, and it has four string fields: a company name, a company code, an initial letter and a
 * common flag. Every method is a plain getter or setter.
 */
package com.meldarex.meijia.bean;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.Table;

@Table(name="company")
public class XDbCity {
	
	@Id(column="_id")
	private int _id;/*数据库中的唯一标识id*/
	
	private String company_name;/*公司的名字*/
	private String company_code;/*公司的id*/
	private String initial;/*首字母*/
	private String common;/*快捷公司*/
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getCompany_code() {
		return company_code;
	}
	public void setCompany_code(String company_code) {
		this.company_code = company_code;
	}
	public String getInitial() {
		return initial;
	}
	public void setInitial(String initial) {
		this.initial = initial;
	}
	public String getCommon() {
		return common;
	}
	public void setCommon(String common) {
		this.common = common;
	}

}
