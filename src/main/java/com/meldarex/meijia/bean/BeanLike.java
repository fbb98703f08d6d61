/*
 * Records a like as a BeanMember plus a user type string.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanLike implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Nested BeanMember; serializing a like also writes out this member and everything it
     * references.
     */
    private BeanMember user;
    private String userType;

    public BeanMember getUser() {
        return user;
    }

    public void setUser(BeanMember user) {
        this.user = user;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
