// Stand-in for the NetEase IM SDK (com.netease.nimlib): a user's IM profile.
package com.netease.nimlib.sdk.uinfo.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the SDK's read-only profile, this stub has setters, so a cached profile can be changed in
 * place.
 */
public class NimUserInfo {
    private final String account;
    private String name;
    private String avatar;
    private Map<String, Object> extensionMap;

    public NimUserInfo(String account, String name, String avatar, Map<String, Object> extensionMap) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.extensionMap = extensionMap == null ? null : new HashMap<String, Object>(extensionMap);
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Map<String, Object> getExtensionMap() {
        return extensionMap;
    }

    public void setExtensionMap(Map<String, Object> extensionMap) {
        this.extensionMap = extensionMap;
    }
}
