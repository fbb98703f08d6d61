// Stand-in for the Alipay SDK helper (com.alipay.sdk): obfuscated "c.c"; a(String) is the MD5
// hex digest (same as com.alipay.sdk.encrypt.MD5.a).
package com.alipay.sdk.c;

import com.alipay.sdk.encrypt.MD5;

public class c {
    public static String a(String text) {
        return MD5.a(text);
    }
}
