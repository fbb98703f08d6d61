package com.meldarex.meijia.activity;

import org.json.JSONObject;

/**
 * 接口请求结果的监听, 各回调默认什么也不做; 界面只覆写它关心的那个
 */
public class OnHttpResponseListenerAdapter {

    /**
     * 案例服务(参与人数)请求的结果; 失败时 responseObj 为 null, errMsg 为原因
     */
    public void onRequestCaseService(JSONObject responseObj, String errMsg) {
    }
}
