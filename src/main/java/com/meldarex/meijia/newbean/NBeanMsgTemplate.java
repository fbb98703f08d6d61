/*
 * Nested in NBeanMsg as template: separate content strings for message, push and SMS, each beside
 * message_center, push_center and sms_center, plus a picture, url, jump_page, order step and
 * mobile type.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanMsgTemplate extends BaseBean<NBeanMsgTemplate> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String service_project;
    public String order_step;
    public String mobile_type;
    public NBeanCover picture;
    public String message_content;
    public String created_at;
    public String jump_page;
    public String push_center;
    public String user_id;
    public String url;
    public String id;
    public String title;
    public String updated_at;
    public String sms_content;
    public String message_center;
    public String push_content;
    public String sms_center;
}
