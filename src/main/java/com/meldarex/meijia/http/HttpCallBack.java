package com.meldarex.meijia.http;

import com.meldarex.meijia.module.Bean.NBaseBean;

/**
 * @ClassName: HttpCallBack
 * @Description: 针对 {@link HttpRequest}
 */
public interface HttpCallBack {
    /**
     * Callback contract for HttpRequest; every outcome is reported through exactly one of these
     * methods.
     */
    void onSuccess(NBaseBean bean);

    void onUserTokenOverTime();

    void onDataEmpty();

    void onError(String errorMsg);
}
