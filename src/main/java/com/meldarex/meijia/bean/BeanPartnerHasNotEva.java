/*
 * Describes a partner by name, avatar, city, address and a partner id, with no logic beyond
 * storing each value as given.
 */
package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanAvatar;

import java.io.Serializable;

public class BeanPartnerHasNotEva implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private NBeanAvatar avatar;
    /**
     * The city is plain text here, whereas BeanMember holds a BeanCity object.
     */
    private String city;
    private String address;
    /**
     * This id is held as text, so any numeric comparison needs parsing first.
     */
    private String partner_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NBeanAvatar getAvatar() {
        return avatar;
    }

    public void setAvatar(NBeanAvatar avatar) {
        this.avatar = avatar;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }
}
