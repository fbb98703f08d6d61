// Stand-in for the NetEase IM SDK (com.netease.nimlib): the login state.
package com.netease.nimlib.sdk;

/**
 * Only three of the SDK's login states. The SDK also has others, such as KICKOUT and NET_BROKEN.
 */
public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED
}
