// Stand-in for the NetEase IM SDK (com.netease.nimlib): user profiles. getUserInfo answers from
// the local cache, fetchUserInfo fills the cache from the in-memory user store of NimCore.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

public class UserService {
    public NimUserInfo getUserInfo(String account) {
        return NimCore.cachedUser(account);
    }

    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        return NimCore.cachedUsers(accounts);
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return InvocationFuture.success(NimCore.fetchUsers(accounts));
    }

    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        return NimCore.updateMe(fields);
    }
}
