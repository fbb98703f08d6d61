/*
 * Holds a tag name together with a count kept as a string.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanEvaluationTag implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Text rather than a number, so callers parse it before any arithmetic; it stays null until
     * set.
     */
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
