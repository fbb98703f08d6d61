// Stand-in for the NetEase IM SDK (com.netease.nimlib): the result of an async call. The
// stand-in computes the result at once; it is handed to the callback when one is set.
package com.netease.nimlib.sdk;

/**
 * In the SDK InvocationFuture is an interface. Here it is a class with static factories.
 */
public class InvocationFuture<T> {
    private final T result;
    private final int code;
    private final Throwable exception;

    private InvocationFuture(T result, int code, Throwable exception) {
        this.result = result;
        this.code = code;
        this.exception = exception;
    }

    public static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<T>(result, 200, null);
    }

    public static <T> InvocationFuture<T> failed(int code) {
        return new InvocationFuture<T>(null, code, null);
    }

    public static <T> InvocationFuture<T> exception(Throwable exception) {
        return new InvocationFuture<T>(null, 1000, exception);
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (exception != null) {
            callback.onException(exception);
        } else if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
