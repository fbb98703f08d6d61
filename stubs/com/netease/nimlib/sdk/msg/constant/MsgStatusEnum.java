// Stand-in for the NetEase IM SDK (com.netease.nimlib): the message state.
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK also has draft, read and unread states.
 */
public enum MsgStatusEnum {
    sending, success, fail
}
