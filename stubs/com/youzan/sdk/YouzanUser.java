// Stand-in for the Youzan shop SDK (com.youzan.sdk): the app user to sign in to the shop.
package com.youzan.sdk;

public class YouzanUser {
    private String userId;
    private String userName;
    private String nickName;
    private String telephone;
    private int gender;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
