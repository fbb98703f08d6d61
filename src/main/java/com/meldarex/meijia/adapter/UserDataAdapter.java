/*
 * Subclass of UserDataGroupAdapter that only forwards the activity and the UserDataBean list to
 * its constructor, adding no behaviour.
 */
package com.meldarex.meijia.adapter;

import android.app.Activity;

import com.meldarex.meijia.module.Bean.UserDataBean;

import java.util.ArrayList;

/**
 * 旧版个人页的资料分组列表，与新版个人页同一个分组适配器(UserDataGroupAdapter)
 */
public class UserDataAdapter extends UserDataGroupAdapter {

    public UserDataAdapter(Activity activity, ArrayList<UserDataBean> userDataBeans) {
        super(activity, userDataBeans);
    }
}
