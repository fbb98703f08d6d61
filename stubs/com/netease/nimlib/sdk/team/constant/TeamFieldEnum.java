// Stand-in for the NetEase IM SDK (com.netease.nimlib): team fields named in an update notice.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name
}
