/*
 * Holds one user's profile: id, contact and display text, counts of follows, fans and dynamics,
 * tokens, a first-login flag, and nested avatar, city and circle objects. Accessors store and
 * return references unchanged, so nested objects are shared with whoever set them.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    /**
     * Fixed at 1 so old serialized users still load after fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0 when built with new, but Java deserialization skips this initializer for a
     * Serializable class, so an id absent from the stream comes back null.
     */
    private Integer id = 0;
    private String mobile;
    private String nickname;
    /**
     * Primitive counts default to 0 and cannot be null, unlike id and dynamicCount.
     */
    private int attentionCount;
    private int fansCount;
    private String address;
    private String createdAt;
    private String distance;
    /**
     * Same rule as id: 0 after new, null if deserialized from a stream without it; unboxing null
     * into an int throws NullPointerException.
     */
    private Integer dynamicCount = 0;
    private String ordered;
    /**
     * Two tokens are stored separately, shopToken and user_token; setting one does not touch the
     * other.
     */
    private String shopToken;
    private String user_token;
    private String userPartner;
    /**
     * An int, so a user never flagged reads as 0.
     */
    private int is_firstLogin;
    private UserFileBean avatar;
    private CityBean city;
    /**
     * A shared CircleBean reference; changes made through getCircle() show up in this user.
     */
    private CircleBean circle;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public Integer getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(Integer dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public String getOrdered() {
        return ordered;
    }

    public void setOrdered(String ordered) {
        this.ordered = ordered;
    }

    public String getShopToken() {
        return shopToken;
    }

    public void setShopToken(String shopToken) {
        this.shopToken = shopToken;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getUserPartner() {
        return userPartner;
    }

    public void setUserPartner(String userPartner) {
        this.userPartner = userPartner;
    }

    public int getIs_firstLogin() {
        return is_firstLogin;
    }

    public void setIs_firstLogin(int is_firstLogin) {
        this.is_firstLogin = is_firstLogin;
    }

    public UserFileBean getAvatar() {
        return avatar;
    }

    public void setAvatar(UserFileBean avatar) {
        this.avatar = avatar;
    }

    public CityBean getCity() {
        return city;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public CircleBean getCircle() {
        return circle;
    }

    public void setCircle(CircleBean circle) {
        this.circle = circle;
    }
}
