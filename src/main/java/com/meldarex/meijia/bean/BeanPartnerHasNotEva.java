package com.meldarex.meijia.bean;

import com.meldarex.meijia.module.Bean.NBeanAvatar;

import java.io.Serializable;

public class BeanPartnerHasNotEva implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private NBeanAvatar avatar;
    private String city;
    private String address;
    private String partner_id;

    public String getName() {
        return name;
    }

    public NBeanAvatar getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getPartner_id() {
        return partner_id;
    }
}
