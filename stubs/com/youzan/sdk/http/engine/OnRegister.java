// Stand-in for the Youzan shop SDK (com.youzan.sdk): result callback of registering (signing in)
// a shop user.
package com.youzan.sdk.http.engine;

public interface OnRegister {
    void onFailed(QueryError error);

    void onSuccess();
}
