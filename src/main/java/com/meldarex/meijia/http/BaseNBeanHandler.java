/*
 * Handles text responses for list requests. On either outcome it first stops the XListView's
 * refresh and load-more. On success it parses the body with fastjson into the type argument fixed
 * by a subclass, fills NBeansBean's success and empty flags, and passes the result to success. The
 * base success only shows the server's message when an NBeansBean reports failure; an override
 * that skips super drops that toast. Failures show a fixed network-error toast and never call
 * success.
 */
package com.meldarex.meijia.http;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.newbean.NBeansBean;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.XListView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

/**
 * 新版列表接口的应答：正文按子类声明的泛型类型解析后交给 success，请求结束时收起列表的刷新/加载更多；
 * NBeansBean 的 success 取自 status 是否为 200，empty 为 data 是否为空
 *
 * @param <T> 应答解析成的类型
 */
public abstract class BaseNBeanHandler<T> extends TextHttpResponseHandler {

    protected Activity activity;
    protected XListView listView;

    public BaseNBeanHandler(Activity activity, XListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    /**
     * 解析后的应答，正文无法解析时为 null；请求失败时提示服务器的信息
     */
    protected void success(T data) {
        // message holds this response's text because parse runs before success is called.
        if (data instanceof NBeansBean && !((NBeansBean<?>) data).isSuccess() && message != null) {
            BdToastUtil.show(message);
        }
    }

    /** 最近一次应答的 message */
    private String message;

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        stopList();
        // The order matters: parse sets message and the NBeansBean flags before success reads
        // them.
        success(parse(responseString));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        stopList();
        BdToastUtil.show("网络异常");
    }

    private void stopList() {
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    @SuppressWarnings("unchecked")
    private T parse(String body) {
        try {
            JSONObject json = JSON.parseObject(body);
            // message is stored before the typed parse, so it stays set even when that second
            // parse fails. If the first parse throws, message keeps the previous response's value.
            message = json.getString("message");
            T data = JSON.parseObject(body, dataType());
            if (data instanceof NBeansBean) {
                NBeansBean<?> beans = (NBeansBean<?>) data;
                // When the body has no status key, success keeps whatever value the parsed bean
                // already holds.
                if (json.containsKey("status")) {
                    beans.success = json.getIntValue("status") == 200;
                }
                // Null or empty data both count as empty.
                beans.empty = beans.data == null || beans.data.isEmpty();
            }
            return data;
        } catch (Exception e) {
            // Any parse error becomes null, and success(null) is still called, with no toast.
            e.printStackTrace();
            return null;
        }
    }

    /** 子类声明的泛型实参，如 new BaseNBeanHandler&lt;NBeansBean&lt;NBeanMsg&gt;&gt;(...){} 得到 NBeansBean&lt;NBeanMsg&gt; */
    private Type dataType() {
        // Walks up the class chain until it finds a generic superclass whose raw type is
        // BaseNBeanHandler. For example, an anonymous subclass of Foo extends
        // BaseNBeanHandler<NBeansBean<NBeanMsg>> skips its own superclass Foo, which is not
        // parameterized, and then finds Foo's. A raw subclass ends with Object.class.
        Class<?> c = getClass();
        while (c != null && c != Object.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == BaseNBeanHandler.class) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }
}
