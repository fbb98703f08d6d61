/*
 * Subscriber for raw ResponseBody results. It reads the body, parses it with fastjson into
 * NBaseBean only to inspect the status, and dispatches to the same four abstract callbacks as the
 * BaseBean-based subscriber. On status 200 it hands on a rebuilt body, because reading the
 * original one consumes it.
 */
package com.meldarex.meijia.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.utils.CheckUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * 自定义订阅者:用来处理返回的字符串
 * 外部调用 onError
 * 202 返回的数据为空
 * 401 登出，重新登录
 * 402 操作失败，需要重新尝试
 * 200 onSuccess
 * 601 网络异常，解析异常
 * 602 网络异常，解析异常
 * 603 网络错误
 */
public abstract class CommonSubscriber2 extends Subscriber<ResponseBody> {

    @Override
    public void onCompleted() {

    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            onError(201);
        } else {
            onError(603);
        }
    }

    //可用，Data有返回数据，可用重新刷新数据
    @SuppressWarnings("WeakerAccess")

    @Override
    public void onNext(ResponseBody response) {
        try {
            // bytes() consumes the body, so the array is kept to build a fresh body for onSuccess.
            byte[] bytes = response.bytes();
            String result = new String(bytes);
            // An empty string and an unparseable-to-null bean both end up as onDataEmpty(202).
            if (!CheckUtil.isStringEmpty(result)){
                NBaseBean baseBean = JSON.parseObject(result, NBaseBean.class);
                if (baseBean != null) {
                    // As in the BaseBean variant, statuses other than 200, 401 and 402 produce no
                    // callback.
                    switch (baseBean.getStatus()) {
                        case 200:
                            // The new body pairs the saved bytes with the original content type,
                            // so onSuccess can read the whole payload again.
                            onSuccess(ResponseBody.create(response.contentType(), bytes));
                            break;
                        case 401://登出
                            onTokenOverTime(401);
                            break;
                        case 402:
                            onError(402);
                            break;
                    }
                }else {
                    onDataEmpty(202);//code: 201,202,401..
                }
            }else {
                onDataEmpty(202);
            }

        } catch (JSONException e) {
            onError(602);//解析异常
        } catch (IOException e) {
            onError(601);
        }
    }

    public abstract void onDataEmpty(int code);
    public abstract void onError(int code);
    public abstract void onSuccess(ResponseBody baseBean);
    public abstract void onTokenOverTime(int code);

}
