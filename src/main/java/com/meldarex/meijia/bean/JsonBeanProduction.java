/*
 * Extends JsonBeanBase with a list of Data entries, each a flat set of String descriptors plus two
 * Integer flags, collected and loved, and one boolean isSelect. The Integer fields are null when
 * never set, while isSelect is primitive and starts false. Nothing is computed; every accessor
 * reads or writes one field directly.
 */
package com.meldarex.meijia.bean;

import java.util.List;

public class JsonBeanProduction extends JsonBeanBase {
	private static final long serialVersionUID = 2674252570454319386L;
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * Non-static inner class with no Serializable marker, so each instance needs an enclosing
	 * JsonBeanProduction; its fields are read and written only through the plain accessors.
	 */
	public class Data {
		private String albumID;
		private String collectNum;
		/**
		 * Boxed Integer, null until setCollected runs; kept apart from the String collectNum, and
		 * no method here derives one from the other.
		 */
		private Integer collected;
		private String caseCount;
		/**
		 * Held as a String here, unlike the Integer commentNum in JsonBeanDetails.Data, so callers
		 * must parse it before any arithmetic.
		 */
		private String commentNum;
		private String content;

		private String districtName;
		/**
		 * The only primitive field, so every new Data starts with isSelect false; it changes only
		 * through setSelect.
		 */
		private boolean isSelect;
		private String jubuID;
		private String jubuNmae;
		private String love;
		private String picture;
		private String price;
		private String renderingID;
		private String shareCount;

		private String siteID;
		private String siteName;
		private String spaceID;
		private String spaceName;
		private String square;
		private String styleID;
		private String styleNmae;
		private String subtitle;
		private String title;

		private String shareUrl;

		public Integer getCollected() {
			return collected;
		}

		public void setCollected(Integer collected) {
			this.collected = collected;
		}

		public String getCollectNum() {
			return collectNum;
		}

		public void setCollectNum(String collectNum) {
			this.collectNum = collectNum;
		}

		public String getSiteID() {
			return siteID;
		}

		public void setSiteID(String siteID) {
			this.siteID = siteID;
		}

		public String getStyleID() {
			return styleID;
		}

		public void setStyleID(String styleID) {
			this.styleID = styleID;
		}

		public String getDistrictName() {
			return districtName;
		}

		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}

		public String getSpaceID() {
			return spaceID;
		}

		public void setSpaceID(String spaceID) {
			this.spaceID = spaceID;
		}

		public String getJubuID() {
			return jubuID;
		}

		public void setJubuID(String jubuID) {
			this.jubuID = jubuID;
		}

		public String getStyleNmae() {
			return styleNmae;
		}

		public void setStyleNmae(String styleNmae) {
			this.styleNmae = styleNmae;
		}

		public String getSpaceName() {
			return spaceName;
		}

		public void setSpaceName(String spaceName) {
			this.spaceName = spaceName;
		}

		public String getJubuNmae() {
			return jubuNmae;
		}

		public void setJubuNmae(String jubuNmae) {
			this.jubuNmae = jubuNmae;
		}

		public String getRenderingID() {
			return renderingID;
		}

		public void setRenderingID(String renderingID) {
			this.renderingID = renderingID;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getSquare() {
			return square;
		}

		public void setSquare(String square) {
			this.square = square;
		}

		public String getAlbumID() {
			return albumID;
		}

		public void setAlbumID(String albumID) {
			this.albumID = albumID;
		}

		public String getPicture() {
			return picture;
		}

		public void setPicture(String picture) {
			this.picture = picture;
		}

		public String getSiteName() {
			return siteName;
		}

		public void setSiteName(String siteName) {
			this.siteName = siteName;
		}

		public String getLove() {
			return love;
		}

		public void setLove(String love) {
			this.love = love;
		}

		public String getCommentNum() {
			return commentNum;
		}

		public void setCommentNum(String commentNum) {
			this.commentNum = commentNum;
		}

		public String getCaseCount() {
			return caseCount;
		}

		public void setCaseCount(String caseCount) {
			this.caseCount = caseCount;
		}

		public String getShareCount() {
			return shareCount;
		}

		public void setShareCount(String shareCount) {
			this.shareCount = shareCount;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		/**
		 * Bean-style boolean accessor: together with setSelect it exposes the property select, not
		 * isSelect.
		 */
		public boolean isSelect() {
			return isSelect;
		}

		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}

		/**
		 * Declared after the methods above but initialized like any field, to null, until setLoved
		 * runs; it is independent of the String love.
		 */
		private Integer loved;

		public Integer getLoved() {
			return loved;
		}

		public void setLoved(Integer loved) {
			this.loved = loved;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

	}
}
