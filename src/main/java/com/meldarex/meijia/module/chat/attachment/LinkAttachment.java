/*
 * Carries a link card as a chat attachment of type 1, holding a detail URL, title, description and
 * image URL. The four-argument constructor fills these for sending. The no-argument constructor
 * leaves them null until parseData reads them from received JSON. packData writes the same four
 * keys back out.
 */
package com.meldarex.meijia.module.chat.attachment;

import com.alibaba.fastjson.JSONObject;

public class LinkAttachment extends CustomAttachment {
	/**
	 * parseData and packData share these JSON keys, so renaming one stops data written under the
	 * old key from being read.
	 */
	public static final String SUPER_LOG_CONTENT = "desc";
	public static final String SUPER_LOG_IMAGE_URL = "imageURL";
	public static final String LINK_MESSAGE = "detailURL";
	public static final String TITLE_MESSAGE = "title";
	public static final int LINK_MESSAGE_TYPE = 1;
	private String mSuperLogContent;
	private String mSuperLogImageUrl;
	private String mLink;
	private String mTitle;
	
	public String getSuperLogImageUrl() {
		return mSuperLogImageUrl;
	}

	public String getSuperLogContent() {
		return mSuperLogContent;
	}


	public String getLink() {
		return mLink;
	}

	public String getTitle() {
		return mTitle;
	}

	public LinkAttachment() {
        super(LINK_MESSAGE_TYPE);
    }
	

	public LinkAttachment(String link, String superLogContent, String superLogImageUrl, String title) {
		super(LINK_MESSAGE_TYPE);
		this.mLink = link;
		this.mSuperLogContent = superLogContent;
		this.mSuperLogImageUrl = superLogImageUrl;
		this.mTitle = title;
	}

	@Override
	protected void parseData(JSONObject data) {
        // fastjson's getString returns null for a missing key, so the matching getter then returns
        // null.
        this.mLink = data.getString(LINK_MESSAGE);
        this.mSuperLogContent = data.getString(SUPER_LOG_CONTENT);
        this.mSuperLogImageUrl = data.getString(SUPER_LOG_IMAGE_URL);
        this.mTitle = data.getString(TITLE_MESSAGE);
	}
	
	@Override
	protected JSONObject packData() {
	    JSONObject data = new JSONObject();
	    data.put(LINK_MESSAGE, mLink);
	    data.put(SUPER_LOG_IMAGE_URL, mSuperLogImageUrl);
	    data.put(SUPER_LOG_CONTENT, mSuperLogContent);
	    data.put(TITLE_MESSAGE, mTitle);
	    return data;
	}
}
