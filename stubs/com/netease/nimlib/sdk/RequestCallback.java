// Stand-in for the NetEase IM SDK (com.netease.nimlib): the result callback of an async call.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
