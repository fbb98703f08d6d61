/*
 * Holds two strings for a project manager and a member, with plain getters and setters and no
 * checks on either.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanSupervisionAccept implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Plain text rather than BeanMember objects.
     */
    private String projectManager;
    private String member;

    public String getProjectManager() {
        return projectManager;
    }

    public void setProjectManager(String projectManager) {
        this.projectManager = projectManager;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }
}
