/*
 * Extends JsonBeanBase with a list of Data entries, one Member and a shareUrl string. Each Data
 * entry carries String descriptors, Integer counters and flags, and its own list of
 * JsonBeanCommentData, so comments hang off individual entries rather than the top level. Data
 * adds two derived checks, isLoved and isCollected, that turn the Integer flags into booleans by
 * comparing with 1. Both nested classes are non-static inner classes, so instances need an
 * enclosing JsonBeanDetails.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanDetails extends JsonBeanBase {

	private static final long serialVersionUID = -537061932504563627L;

	/**
	 * Entries keep the order of the list as given; the list is stored by reference and is null
	 * until setData is called.
	 */
	private List<Data> data;
	private Member member;
	private String shareUrl;

	public List<Data> getData() {
		return data;
	}

	public Member getMember() {
		return member;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * Serializable inner class; the reference it keeps to its enclosing JsonBeanDetails is part of
	 * its state and is included when it is serialized.
	 */
	public class Data implements Serializable {
		private static final long serialVersionUID = 4825303831065748591L;

		private String albumDemo;
		private String collect;
		private String collectNum;
		/**
		 * Comments attached to this entry; nothing here ties the list size to commentNum, which is
		 * a separate Integer and may differ or be null.
		 */
		private List<JsonBeanCommentData> comment;
		private Integer commentNum;
		private String companyID;
		private String content;
		private String decorationType;
		private String designerID;
		private String districtName;
		private String homeID;
		private String jubuCategory;
		private String jubuID;
		private String love;
		/**
		 * Integer flag read by isLoved; it stays null until setLoved runs, and it is separate from
		 * the String field love.
		 */
		private Integer loved;

		/**
		 * Integer flag read by isCollected; separate from the String fields collect and
		 * collectNum, and null until setCollected runs.
		 */
		private Integer collected;

		private String picture;
		private String price;
		private String renderingID;
		private String spaceCategory;
		private String spaceID;
		private String square;
		private String styleCategory;
		private String styleID;
		private String siteName;
		
		
		
		
		public String getSiteName() {
			return siteName;
		}

		public void setSiteName(String siteName) {
			this.siteName = siteName;
		}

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

		public String getAlbumDemo() {
			return albumDemo;
		}

		public String getCollect() {
			return collect;
		}

		public List<JsonBeanCommentData> getComment() {
			return comment;
		}

		public Integer getCommentNum() {
			return commentNum;
		}

		public String getCompanyID() {
			return companyID;
		}

		public String getContent() {
			return content;
		}

		public String getDecorationType() {
			return decorationType;
		}

		public String getDesignerID() {
			return designerID;
		}

		public String getDistrictName() {
			return districtName;
		}

		public String getHomeID() {
			return homeID;
		}

		public String getJubuCategory() {
			return jubuCategory;
		}

		public String getJubuID() {
			return jubuID;
		}

		public String getLove() {
			return love;
		}

		public Integer getLoved() {
			return loved;
		}

		/**
		 * Unboxes loved for the comparison, so loved must be non-null before this is called; 1
		 * gives true and any other value, such as 0 or 2, gives false.
		 */
		public boolean isLoved() {
			return (loved == 1);
		}
		
		/**
		 * Same rule as isLoved applied to collected: collected of 1 returns true, 0 returns false,
		 * and a null collected must not reach this call because it is unboxed.
		 */
		public boolean isCollected() {
			return (collected == 1);
		}

		public String getPicture() {
			return picture;
		}

		public String getPrice() {
			return price;
		}

		public String getRenderingID() {
			return renderingID;
		}

		public String getSpaceCategory() {
			return spaceCategory;
		}

		public String getSpaceID() {
			return spaceID;
		}

		public String getSquare() {
			return square;
		}

		public String getStyleCategory() {
			return styleCategory;
		}

		public String getStyleID() {
			return styleID;
		}

		public void setAlbumDemo(String albumDemo) {
			this.albumDemo = albumDemo;
		}

		public void setCollect(String collect) {
			this.collect = collect;
		}

		public void setComment(List<JsonBeanCommentData> comment) {
			this.comment = comment;
		}

		public void setCommentNum(Integer commentNum) {
			this.commentNum = commentNum;
		}

		public void setCompanyID(String companyID) {
			this.companyID = companyID;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setDecorationType(String decorationType) {
			this.decorationType = decorationType;
		}

		public void setDesignerID(String designerID) {
			this.designerID = designerID;
		}

		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}

		public void setHomeID(String homeID) {
			this.homeID = homeID;
		}

		public void setJubuCategory(String jubuCategory) {
			this.jubuCategory = jubuCategory;
		}

		public void setJubuID(String jubuID) {
			this.jubuID = jubuID;
		}

		public void setLove(String love) {
			this.love = love;
		}

		public void setLoved(Integer loved) {
			this.loved = loved;
		}
		

		public void setPicture(String picture) {
			this.picture = picture;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setRenderingID(String renderingID) {
			this.renderingID = renderingID;
		}

		public void setSpaceCategory(String spaceCategory) {
			this.spaceCategory = spaceCategory;
		}

		public void setSpaceID(String spaceID) {
			this.spaceID = spaceID;
		}

		public void setSquare(String square) {
			this.square = square;
		}

		public void setStyleCategory(String styleCategory) {
			this.styleCategory = styleCategory;
		}

		public void setStyleID(String styleID) {
			this.styleID = styleID;
		}

	}

	/**
	 * Serializable inner class holding seven Strings such as designerName, siteName and memberID,
	 * plus an Integer workYear that is null when unset.
	 */
	public class Member implements Serializable {
		private static final long serialVersionUID = 3462801851198580201L;

		private String avatar;
		private String averagePrice;
		private String designerName;
		private String job;
		private String memberID;
		private String siteID;
		private String siteName;
		private Integer workYear;

		public String getAvatar() {
			return avatar;
		}

		public String getAveragePrice() {
			return averagePrice;
		}

		public String getDesignerName() {
			return designerName;
		}

		public String getJob() {
			return job;
		}

		public String getMemberID() {
			return memberID;
		}

		public String getSiteID() {
			return siteID;
		}

		public String getSiteName() {
			return siteName;
		}

		public Integer getWorkYear() {
			return workYear;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setAveragePrice(String averagePrice) {
			this.averagePrice = averagePrice;
		}

		public void setDesignerName(String designerName) {
			this.designerName = designerName;
		}

		public void setJob(String job) {
			this.job = job;
		}

		public void setMemberID(String memberID) {
			this.memberID = memberID;
		}

		public void setSiteID(String siteID) {
			this.siteID = siteID;
		}

		public void setSiteName(String siteName) {
			this.siteName = siteName;
		}

		public void setWorkYear(Integer workYear) {
			this.workYear = workYear;
		}
	}
}
