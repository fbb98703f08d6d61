/*
 * Success delivers a UserBean; failure delivers a numeric status and a message.
 */
package com.meldarex.meijia.interfaces;

import com.meldarex.meijia.module.Bean.UserBean;

/**
 * 登陆和找回密码的公用监听
 */
public interface LoginOrPasswordlistener {
    public void loginOrPasswordSuccess(UserBean beanLoginResult);
    public void loginOrPasswordFail(int status, String msg);
}
