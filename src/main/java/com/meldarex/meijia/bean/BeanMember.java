/*
 * Collects one member's profile in a mutable holder: identity, counts, contact and address
 * details, coordinates, tokens and nested avatar, city and circle objects. Nothing is computed or
 * checked; each setter stores its argument as given, so callers parse the numeric and coordinate
 * strings themselves. Serializing a member, directly or through a BeanLike, also writes out the
 * nested NBeanUserFile, BeanCity and BeanCircle values, which must be serializable too.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.BeanCity;
import com.meldarex.meijia.module.Bean.NBeanUserFile;

import java.io.Serializable;

public class BeanMember implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so a member with no assigned id reads null rather than 0.
     */
    private Integer id;
    private String nickname;
    /**
     * Primitive int: an unset attentioned or fansCount reads 0, indistinguishable from a real
     * zero.
     */
    private int attentioned;
    private int fansCount;
    private String mobile;
    /**
     * A string, unlike fansCount, so comparing the two counts needs Integer.parseInt first.
     */
    private String attentionCount;
    private NBeanUserFile avatar;
    private BeanCity city;
    private String address;
    private String createdAt;
    /**
     * Stored as supplied; nothing here derives it from longitude and latitude.
     */
    private String distance;
    private BeanCircle circle;
    private String dynamicCount;
    /**
     * Coordinates are strings; parse them, for example with Double.parseDouble, before any numeric
     * use.
     */
    private String longitude;
    private String latitude;
    /**
     * Token strings are ordinary non-transient fields, so they are written out whenever a member
     * is serialized.
     */
    private String shopToken;
    private String userToken;
    /**
     * Free text; no fixed set of values is enforced.
     */
    private String ordered;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    public NBeanUserFile getAvatar() {
        return avatar;
    }

    public void setAvatar(NBeanUserFile avatar) {
        this.avatar = avatar;
    }

    public BeanCity getCity() {
        return city;
    }

    public void setCity(BeanCity city) {
        this.city = city;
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

    public BeanCircle getCircle() {
        return circle;
    }

    public void setCircle(BeanCircle circle) {
        this.circle = circle;
    }

    public String getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(String dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getShopToken() {
        return shopToken;
    }

    public void setShopToken(String shopToken) {
        this.shopToken = shopToken;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getOrdered() {
        return ordered;
    }

    public void setOrdered(String ordered) {
        this.ordered = ordered;
    }
}
