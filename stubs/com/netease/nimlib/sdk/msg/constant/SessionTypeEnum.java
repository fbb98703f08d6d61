// Stand-in for the NetEase IM SDK (com.netease.nimlib): the session type.
package com.netease.nimlib.sdk.msg.constant;

/**
 * A subset. The SDK also has System and ChatRoom sessions.
 */
public enum SessionTypeEnum {
    None, P2P, Team
}
