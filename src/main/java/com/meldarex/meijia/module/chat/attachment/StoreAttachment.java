/*
 * Carries a store card as a chat attachment of type 2 with only a detail URL and a description.
 * They are written to and read from a fastjson object under "detailURL" and "desc".
 */
package com.meldarex.meijia.module.chat.attachment;

import com.alibaba.fastjson.JSONObject;

public class StoreAttachment extends CustomAttachment {
	private static final String LINK_MESSAGE = "detailURL";
	private static final String CONTENT_MESSAGE = "desc";
	public static final int STORE_MESSAGE_TYPE = 2;
	private String mLink;
	private String mContent;
	
	public StoreAttachment() {
        super(STORE_MESSAGE_TYPE);
    }
	

	public String getLink() {
		return mLink;
	}

	public String getContent() {
		return mContent;
	}

	/**
	 * Content can be replaced after construction, and packData writes whatever value is current
	 * when it runs.
	 */
	public void setContent(String content) {
		mContent = content;
	}

	public StoreAttachment(String link, String content) {
		super(STORE_MESSAGE_TYPE);
		this.mLink = link;
		this.mContent = content;
	}

	@Override
	protected void parseData(JSONObject data) {
        this.mLink = data.getString(LINK_MESSAGE);
        this.mContent = data.getString(CONTENT_MESSAGE);
	}

	@Override
	protected JSONObject packData() {
	    JSONObject data = new JSONObject();
	    data.put(LINK_MESSAGE, mLink);
	    data.put(CONTENT_MESSAGE, mContent);
	    return data;
	}
}
