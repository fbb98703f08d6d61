// Stand-in for the old Easemob chat SDK 2.x (com.easemob): callback of an async call.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
