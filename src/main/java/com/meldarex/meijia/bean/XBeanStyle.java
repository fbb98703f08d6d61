/*
 * Selectable option with a title, subtitle, int id and selected flag. The four-argument
 * constructor sets all four at once, while the no-argument one leaves id at 0 and selected false
 * so the setters can fill them.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class XBeanStyle implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private int id;
    private String subTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * selected 是否选中；id 为该项的数量
     */
    private boolean selected;

    public XBeanStyle() {
    }

    /**
     * The argument order is title, subTitle, selected, id, which differs from the field
     * declaration order, so match calls by position carefully.
     */
    public XBeanStyle(String title, String subTitle, boolean selected, int id) {
        this.title = title;
        this.subTitle = subTitle;
        this.selected = selected;
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
