/*
 * One entry of the personal center list, in public fields laid out like the sample JSON below.
 * share nests a UserDataItemShare, and the class extends BaseBean typed to itself.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/***
 * 名称： UserDataItemBean
 * 描述：个人中心列表数据项
 */
public class UserDataItemBean extends BaseBean<UserDataItemBean> implements
        Serializable {
    private static final long serialVersionUID = 1L;

    public String title;

    public String icon;

    public String url;

    public String event;

    public String badge;

    public String order_id;//只有在event=“confirm_done”中才有意义

    /**
     * isShow and is_show are separate fields, and the sample carries both keys, so they can hold
     * different values.
     */
    public String isShow;

    /**
     * An Integer rather than an int, so it stays null when never set and must be checked before
     * unboxing.
     */
    public Integer isPush;

    public String original;

    public String is_show;

    public UserDataItemShare share;

    public String redpoint; // 对应我的钱包红点

    public String event_android;

    /*
     title": "装修美家",
     "icon": "alty",
     "url": "",
     "event": "home",
     "badge": "",
     "isShow": "1",
     "isPush": "0",
     "original": "1",
     "is_show": "1",
     */

    @Override
    public String toString() {
        // Prints share through UserDataItemShare.toString, so the nested share fields appear
        // inline.
        return "UserDataItemBean{" +
                "title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", event='" + event + '\'' +
                ", badge='" + badge + '\'' +
                ", order_id='" + order_id + '\'' +
                ", isShow='" + isShow + '\'' +
                ", isPush=" + isPush +
                ", original='" + original + '\'' +
                ", is_show='" + is_show + '\'' +
                ", share=" + share +
                ", redpoint='" + redpoint + '\'' +
                ", event_android='" + event_android + '\'' +
                '}';
    }
}
