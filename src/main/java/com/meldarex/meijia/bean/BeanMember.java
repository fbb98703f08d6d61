package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.BeanCity;
import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.Serializable;

public class BeanMember implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String nickname;
    private int attentioned;
    private int fansCount;
    private String mobile;
    private String attentionCount;
    private NBeanUserFile avatar;
    private BeanCity city;
    private String address;
    private String createdAt;
    private String distance;
    private BeanCircle circle;
    private String dynamicCount;
    private String longitude;
    private String latitude;
    private String shopToken;
    private String userToken;
    private String ordered;

    public Integer getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getAttentioned() {
        return attentioned;
    }

    public void setAttentioned(int attentioned) {
        this.attentioned = attentioned;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    public NBeanUserFile getAvatar() {
        return avatar;
    }

    public BeanCity getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDistance() {
        return distance;
    }

    public BeanCircle getCircle() {
        return circle;
    }

    public String getDynamicCount() {
        return dynamicCount;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getShopToken() {
        return shopToken;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getOrdered() {
        return ordered;
    }
}
