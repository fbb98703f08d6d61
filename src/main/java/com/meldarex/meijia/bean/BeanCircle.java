/*
 * Serializable holder of a named group: a nullable id, a name, a member count string and a list of
 * BeanMember.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class BeanCircle implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    /**
     * Stored separately from members, and nothing here keeps it equal to members.size().
     */
    private String memberCount;
    private List<BeanMember> members;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public List<BeanMember> getMembers() {
        return members;
    }

    public void setMembers(List<BeanMember> members) {
        this.members = members;
    }
}
