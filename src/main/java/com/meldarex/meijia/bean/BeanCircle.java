package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class BeanCircle implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    private String memberCount;
    private List<BeanMember> members;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public List<BeanMember> getMembers() {
        return members;
    }
}
