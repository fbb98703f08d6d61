/*
 * Serializable profile record for a member. It covers identity (id, nickname, avatar_url, sex,
 * mobile), location (address, city, city_id, city_name, latitude, longitude, distance), counters,
 * a userToken, a BeanCircle reference, and a status with an error text. Accessors follow the field
 * names so a mapper can fill it by property name, and createdAt, distance and shop_token have
 * setters only. Values are stored as given, with no validation or conversion.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class XBeanMember implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The BeanCircle passed to the setter is stored by reference, so later changes to that object
     * show through this member.
     */
    private BeanCircle circle;
    private String avatar_url;
    private String nickname;
    /**
     * id and city_id are Integer, so they can be null when absent, while fansCount and status are
     * int and default to 0.
     */
    private Integer id;
    private String address;
    /**
     * attentionCount and dynamicCount are Strings while fansCount is an int, so comparing or
     * summing the counters needs parsing on one side.
     */
    private String attentionCount;
    private int fansCount;
    /**
     * The coordinates are text, and numeric parsing throws on empty or malformed values.
     */
    private String latitude;
    private String longitude;
    /**
     * city and city_name are separate fields, and no link is kept between them.
     */
    private String city;
    private String sex;
    private Integer city_id;
    private String mobile;
    private String dynamicCount;
    /**
     * userToken is kept as plain text in a Serializable object, so it travels with any serialized
     * copy of the member.
     */
    private String userToken;
    private String city_name;
    /**
     * status and error are stored side by side, and this class derives neither from the other.
     */
    private int status;
    private String error;
    private String createdAt;
    private String distance;
    private String shop_token;

    public BeanCircle getCircle() {
        return circle;
    }

    public void setCircle(BeanCircle circle) {
        this.circle = circle;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getCity_id() {
        return city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(String dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setShop_token(String shop_token) {
        this.shop_token = shop_token;
    }
}
