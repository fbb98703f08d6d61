/*
 * Home tab that reuses NewHomeFragment as it is and only adds a hook passing recent-contact
 * changes on to the main activity's onMessageUpdate.
 */
package com.meldarex.meijia.module.home.v;

import com.meldarex.meijia.module.main.v.MJB_MainActivity;

/**
 * 首页tab：内容即NewHomeFragment（banner、功能入口、直播、套餐、订单进度）。
 * 主页面在最近会话变化时调用notifyRecentContact，这里据此刷新底部"我"的未读提示。
 */
public class HomeFragment extends NewHomeFragment {

    public void notifyRecentContact() {
        // The instanceof check also fails when getActivity() is null, so a detached fragment does
        // nothing.
        if (getActivity() instanceof MJB_MainActivity) {
            ((MJB_MainActivity) getActivity()).onMessageUpdate();
        }
    }
}
