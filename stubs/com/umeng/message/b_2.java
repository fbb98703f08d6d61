// Stand-in for the Umeng Push SDK (com.umeng.message): obfuscated register callback "b_2"
// (IUmengRegisterCallback); a(String) is called with the device token once registered.
package com.umeng.message;

public interface b_2 {
    void a(String deviceToken);
}
