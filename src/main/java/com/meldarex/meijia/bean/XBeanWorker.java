/*
 * Serializable record of one worker. It covers identity and contact (id, realname, mobile),
 * location (city_id, city_name, address, coordinates), availability text, worker type fields,
 * authentication and activation text, a star rating, and avatar fields. It also flattens a set of
 * workerPhoto_ fields into the same object, including a BeanWorker reference. Only id, realname
 * and avatar_url have getters, the other fields are written through setters, and all values are
 * stored unchanged.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class XBeanWorker implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String mobile;
    private String realname;
    /**
     * time_free is stored as free text, and no format is enforced.
     */
    private String time_free;
    private Integer city_id;
    private String city_name;
    private String address;
    /**
     * longitude is declared before latitude; both are text and need parsing for numeric use.
     */
    private String longitude;
    private String latitude;
    private String activate;
    /**
     * workerType_id is a primitive int and defaults to 0, unlike the Integer ids that stay null
     * when unset.
     */
    private int workerType_id;
    private String workerType_name;
    private String workerType_type;
    private String authentication;
    private String createdAt;
    /**
     * star is an Integer, so an absent rating stays null rather than 0.
     */
    private Integer star;
    /**
     * The workerPhoto_ fields describe one related photo inline rather than through a nested
     * object, and workerPhoto_worker is a BeanWorker held by reference.
     */
    private Integer workerPhoto_id;
    private BeanWorker workerPhoto_worker;
    private String workerPhoto_createdAt;
    private String avatar_url;
    /**
     * avatar_id is a String while the other id fields here are Integer, so they cannot be compared
     * directly.
     */
    private String avatar_id;
    private String workerPhoto_pic_id;
    private String workerPhoto_pic_url;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setTime_free(String time_free) {
        this.time_free = time_free;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setActivate(String activate) {
        this.activate = activate;
    }

    public void setWorkerType_id(int workerType_id) {
        this.workerType_id = workerType_id;
    }

    public void setWorkerType_name(String workerType_name) {
        this.workerType_name = workerType_name;
    }

    public void setWorkerType_type(String workerType_type) {
        this.workerType_type = workerType_type;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    public void setWorkerPhoto_id(Integer workerPhoto_id) {
        this.workerPhoto_id = workerPhoto_id;
    }

    public void setWorkerPhoto_worker(BeanWorker workerPhoto_worker) {
        this.workerPhoto_worker = workerPhoto_worker;
    }

    public void setWorkerPhoto_createdAt(String workerPhoto_createdAt) {
        this.workerPhoto_createdAt = workerPhoto_createdAt;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setAvatar_id(String avatar_id) {
        this.avatar_id = avatar_id;
    }

    public void setWorkerPhoto_pic_id(String workerPhoto_pic_id) {
        this.workerPhoto_pic_id = workerPhoto_pic_id;
    }

    public void setWorkerPhoto_pic_url(String workerPhoto_pic_url) {
        this.workerPhoto_pic_url = workerPhoto_pic_url;
    }
}
