/*
 * Carries a project card as a chat attachment of type 3, holding a detail URL, an image URL and
 * content text. These are packed into and parsed from a fastjson object under the same detailURL,
 * imageURL and title keys that LinkAttachment uses.
 */
package com.meldarex.meijia.module.chat.attachment;

import com.alibaba.fastjson.JSONObject;

public class ProjectAttachment extends CustomAttachment {
	private static final String PROJECT_IMAGE_URL = "imageURL";
	private static final String LINK_MESSAGE = "detailURL";
	private static final String TITLE_MESSAGE = "title";
	public static final int PROJECT_MESSAGE_TYPE = 3;
	private String mImageUrl;
	private String mLink;
	private String mContent;
	
	public ProjectAttachment() {
        super(PROJECT_MESSAGE_TYPE);
    }
	public String getImageUrl() {
		return mImageUrl;
	}


	public String getContent() {
		return mContent;
	}


	public String getLink() {
		return mLink;
	}


	public ProjectAttachment(String link, String imageUrl, String content) {
		super(PROJECT_MESSAGE_TYPE);
		this.mLink = link;
		this.mImageUrl = imageUrl;
		this.mContent = content;
	}

	@Override
	protected void parseData(JSONObject data) {
        this.mLink = data.getString(LINK_MESSAGE);
        // The content field travels under the "title" key, so parseData and packData must keep
        // this pairing for the text to survive a round trip.
        this.mContent = data.getString(TITLE_MESSAGE);
        this.mImageUrl = data.getString(PROJECT_IMAGE_URL);
	}

	@Override
	protected JSONObject packData() {
	    JSONObject data = new JSONObject();
	    data.put(LINK_MESSAGE, mLink);
	    data.put(PROJECT_IMAGE_URL, mImageUrl);
	    data.put(TITLE_MESSAGE, mContent);
	    return data;
	}
}
