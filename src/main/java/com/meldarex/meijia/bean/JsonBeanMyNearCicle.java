/*
 * Extends JsonBeanBase with a list of Data entries, each holding eight Strings and an Integer
 * typeID with plain accessors. The one computed value is getFormatJuli, which turns the juli
 * string into a number rounded to two decimals, relying on StringUtils.isEmpty to decide when
 * there is nothing to format.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class JsonBeanMyNearCicle extends JsonBeanBase {
	private static final long serialVersionUID = 6137550864496197098L;

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public class Data {
		private String memberID;
		private String juli;
		private String face;
		private String nickname;
		private String groupID;
		private String designerID;
		private String companyID;
		private String mark;
		private Integer typeID;

		public String getMemberID() {
			return memberID;
		}

		public void setMemberID(String memberID) {
			this.memberID = memberID;
		}

		public String getJuli() {
			return juli;
		}

		public void setJuli(String juli) {
			this.juli = juli;
		}

		public String getFace() {
			return face;
		}

		public void setFace(String face) {
			this.face = face;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getGroupID() {
			return groupID;
		}

		public void setGroupID(String groupID) {
			this.groupID = groupID;
		}

		public String getDesignerID() {
			return designerID;
		}

		public void setDesignerID(String designerID) {
			this.designerID = designerID;
		}

		public String getCompanyID() {
			return companyID;
		}

		public void setCompanyID(String companyID) {
			this.companyID = companyID;
		}

		public String getMark() {
			return mark;
		}

		public void setMark(String mark) {
			this.mark = mark;
		}

		public Integer getTypeID() {
			return typeID;
		}

		public void setTypeID(Integer typeID) {
			this.typeID = typeID;
		}

		/**
		 * Returns null when StringUtils.isEmpty reports juli empty; otherwise parses juli as a
		 * double and formats it with at least one integer digit and exactly two decimals, so
		 * "3.14159" gives "3.14" and "7" gives "7.00". A non-numeric juli throws
		 * NumberFormatException from parseDouble, and the decimal separator follows the default
		 * locale.
		 */
		public String getFormatJuli() {
			String distance = null;

			if (!StringUtils.isEmpty(juli)) {
				double dis = Double.parseDouble(juli);
				DecimalFormat df = new DecimalFormat("######0.00");
				distance = df.format(dis);
			}

			return distance;
		}
	}
}
