/*
 * Serializable holder for one check entry. It pairs a text content and a nullable Integer id with
 * a nested supervision-acceptance object and a check-state object, each exposed through a plain
 * getter and setter.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanAcceptanceCheck implements Serializable {
    /**
     * Fixed at 1 so stored serialized forms keep loading while the fields stay compatible;
     * changing it breaks existing serialized data.
     */
    private static final long serialVersionUID = 1L;

    private String content;
    private BeanSupervisionAccept supervisionAccept;
    private Integer id;
    private BeanMyCheckState myCheck;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public BeanSupervisionAccept getSupervisionAccept() {
        return supervisionAccept;
    }

    public void setSupervisionAccept(BeanSupervisionAccept supervisionAccept) {
        this.supervisionAccept = supervisionAccept;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BeanMyCheckState getMyCheck() {
        return myCheck;
    }

    public void setMyCheck(BeanMyCheckState myCheck) {
        this.myCheck = myCheck;
    }
}
