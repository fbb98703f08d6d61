/*
 * Extends JsonBeanBase with a single nested Data object holding eleven properties: ten String
 * values such as designerName, fans, caseCount, averagePrice and shareUrl, and an Integer
 * attentioned. All access goes through plain getters and setters; nothing is derived or validated.
 */
package com.meldarex.meijia.bean;

public class JsonBeanDesignerDetail extends JsonBeanBase {
	private static final long serialVersionUID = 2755951992080097345L;

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so an instance can only be created with an enclosing
	 * JsonBeanDesignerDetail and keeps a reference to it; Data itself does not implement
	 * Serializable.
	 */
	public class Data {

		/**
		 * The only boxed Integer here, so getAttentioned returns null when it was never set and
		 * callers must check before unboxing.
		 */
		private Integer attentioned;
		private String fans;
		private String caseCount;
		private String site;
		private String attention;
		private String avatar;
		private String collect;
		private String designerName;
		private String affiliations;
		private String averagePrice;
		private String shareUrl;

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getCaseCount() {
			return caseCount;
		}

		public void setCaseCount(String caseCount) {
			this.caseCount = caseCount;
		}

		public String getSite() {
			return site;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public String getFans() {
			return fans;
		}

		public void setFans(String fans) {
			this.fans = fans;
		}

		public String getAttention() {
			return attention;
		}

		public void setAttention(String attention) {
			this.attention = attention;
		}

		public Integer getAttentioned() {
			return attentioned;
		}

		public void setAttentioned(Integer attentioned) {
			this.attentioned = attentioned;
		}

		public String getCollect() {
			return collect;
		}

		public void setCollect(String collect) {
			this.collect = collect;
		}

		public String getDesignerName() {
			return designerName;
		}

		public void setDesignerName(String designerName) {
			this.designerName = designerName;
		}

		public String getAffiliations() {
			return affiliations;
		}

		public void setAffiliations(String affiliations) {
			this.affiliations = affiliations;
		}

		public String getAveragePrice() {
			return averagePrice;
		}

		public void setAveragePrice(String averagePrice) {
			this.averagePrice = averagePrice;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

	}
}
