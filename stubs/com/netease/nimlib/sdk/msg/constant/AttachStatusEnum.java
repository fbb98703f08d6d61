// Stand-in for the NetEase IM SDK (com.netease.nimlib): the attachment transfer state.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
