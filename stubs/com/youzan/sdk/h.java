// Stand-in for the Youzan shop SDK (com.youzan.sdk): obfuscated user "h" (YouzanUser) with its
// setters a(gender), b(nick name), c(telephone), d(user id), e(user name).
package com.youzan.sdk;

public class h {
    private int gender;
    private String nickName;
    private String telephone;
    private String userId;
    private String userName;

    public void a(int gender) {
        this.gender = gender;
    }

    public void b(String nickName) {
        this.nickName = nickName;
    }

    public void c(String telephone) {
        this.telephone = telephone;
    }

    public void d(String userId) {
        this.userId = userId;
    }

    public void e(String userName) {
        this.userName = userName;
    }
}
