/*
 * Serializable pair of two strings, a type and a name, each read and written through a plain
 * getter and setter with no checks.
 */
package com.meldarex.meijia.module.chat.bean;

import java.io.Serializable;

public class AddMemberHistoryBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
