// Stand-in for the NetEase IM SDK (com.netease.nimlib): the message type.
package com.netease.nimlib.sdk.msg.constant;

/**
 * A subset of the SDK's types, which also include video, location and file.
 */
public enum MsgTypeEnum {
    text, image, audio, tip, notification, custom
}
