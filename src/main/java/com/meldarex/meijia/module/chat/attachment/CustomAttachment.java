/*
 * Base for NIM custom message attachments. Each subclass fixes its type through the constructor
 * and fills in parseData and packData; toJson wraps packData's output with the type, and fromJson
 * passes a received data object to parseData.
 */
package com.meldarex.meijia.module.chat.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件的基类：json 为 {"type": 类型, "data": 子类的数据}
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 由收到的 data 部分还原附件内容
     */
    public void fromJson(JSONObject data) {
        // A missing data object leaves the attachment with its default field values.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        // The send flag is ignored, so sent and stored forms are identical.
        object.put("data", packData());
        return object.toJSONString();
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
