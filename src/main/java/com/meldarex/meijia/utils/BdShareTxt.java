/*
 * A lazily created singleton that holds the title and text used to share the app.
 */
package com.meldarex.meijia.utils;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.MJBangApp;

/**
 * 设置页“分享应用”用的标题与文案
 */
public class BdShareTxt {

    private static BdShareTxt instance;

    /** 分享应用的标题与内容 */
    public String shareSetTitle;
    public String shareSetContent;

    private BdShareTxt() {
        // The strings are read once from resources, so a later language change isn't picked up
        // until the process restarts.
        shareSetTitle = MJBangApp.getInstance().getString(R.string.app_name);
        shareSetContent = MJBangApp.getInstance().getString(R.string.InvitationConstactContent);
    }

    public static synchronized BdShareTxt getInstance() {
        if (instance == null) {
            instance = new BdShareTxt();
        }
        return instance;
    }
}
