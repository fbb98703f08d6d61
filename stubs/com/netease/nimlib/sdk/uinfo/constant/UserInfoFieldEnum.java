// Stand-in for the NetEase IM SDK (com.netease.nimlib): the user profile fields.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR, EXTEND
}
