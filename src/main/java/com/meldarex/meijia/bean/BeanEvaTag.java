/*
 * Groups BeanEvaStar entries under a title string; the list is stored by reference, so changes to
 * the caller's list show through getList.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class BeanEvaTag implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private List<BeanEvaStar> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BeanEvaStar> getList() {
        return list;
    }

    public void setList(List<BeanEvaStar> list) {
        this.list = list;
    }
}
