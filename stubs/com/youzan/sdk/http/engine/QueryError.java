// Stand-in for the Youzan shop SDK (com.youzan.sdk): the error of a Youzan server request.
package com.youzan.sdk.http.engine;

public class QueryError {
    private final int code;
    private final String msg;

    public QueryError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "QueryError{code=" + code + ", msg='" + msg + "'}";
    }
}
