/*
 * Parses login-style responses with fastjson and turns them into a list of OwnerInfo, each with an
 * id and a type. For status 200, object data that contains user_token is stored as the logged-in
 * UserBean and the login flag is set before onSuccess is called. Status 402 yields a single
 * placeholder account with id -1 and an empty type. Other statuses, bodies that cannot be parsed
 * and transport failures go to onFailure, whose default shows a toast.
 */
package com.meldarex.meijia.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.bean.OwnerInfo;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.utils.BdToastUtil;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * 登录类接口(登录、绑定、第三方账号认证)的应答：
 * status 为 200 时，应答里带 user_token 的用户信息会保存为当前登录用户，再把账号(id、type)交给 onSuccess；
 * status 为 402(第三方账号还没有绑定)时交给 onSuccess 一个 id 为 -1 的账号；
 * 其余结果和请求失败交给 onFailure(默认提示原因)
 */
public class OwnerInfoHttpHandlerImpl extends TextHttpResponseHandler {

    /**
     * 账号信息，第一个为当前账号
     */
    protected void onSuccess(ArrayList<OwnerInfo> ownerInfoList) {
    }

    /**
     * 请求失败(error 不为 null)或服务器返回错误(content 为原因)
     */
    public boolean onFailure(Throwable error, String content) {
        // Null or empty content falls back to the network-error text; transport failures pass null
        // content, so they always show it. The returned value is not used in this class.
        BdToastUtil.show(content == null || content.length() == 0 ? "网络异常" : content);
        return false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        JSONObject json;
        try {
            json = JSON.parseObject(responseString);
        } catch (Exception e) {
            onFailure(e, "数据解析失败");
            return;
        }
        // Covers bodies that parse to nothing rather than throwing.
        if (json == null) {
            onFailure(null, "数据解析失败");
            return;
        }
        // A missing status reads as 0 and falls to onFailure; if message is also missing, the
        // network-error text is shown.
        int status = json.getIntValue("status");
        ArrayList<OwnerInfo> ownerInfoList = new ArrayList<OwnerInfo>();
        if (status == 200) {
            Object data = json.get("data");
            if (data instanceof JSONObject) {
                JSONObject user = (JSONObject) data;
                // The user is saved before onSuccess runs, so subclasses already see the logged-in
                // state.
                if (user.getString("user_token") != null) {
                    SharedPreferMgr.getInstance().setUserBeanInfo(user.toJavaObject(UserBean.class));
                    SharedPreferMgr.getInstance().setIsLogin(true);
                }
                ownerInfoList.add(toOwnerInfo(user));
            } else if (data instanceof JSONArray) {
                JSONArray array = (JSONArray) data;
                for (int i = 0; i < array.size(); i++) {
                    ownerInfoList.add(toOwnerInfo(array.getJSONObject(i)));
                }
            }
            onSuccess(ownerInfoList);
        } else if (status == 402) {
            OwnerInfo ownerInfo = new OwnerInfo();
            ownerInfo.setId(-1);
            ownerInfo.setType("");
            ownerInfoList.add(ownerInfo);
            onSuccess(ownerInfoList);
        } else {
            onFailure(null, json.getString("message"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The HTTP status code and response body are dropped, and only the exception is passed on.
        onFailure(throwable, null);
    }

    private static OwnerInfo toOwnerInfo(JSONObject object) {
        OwnerInfo ownerInfo = new OwnerInfo();
        // A missing id becomes 0.
        ownerInfo.setId(object.getIntValue("id"));
        String type = object.getString("type");
        ownerInfo.setType(type == null ? "" : type);
        return ownerInfo;
    }
}
