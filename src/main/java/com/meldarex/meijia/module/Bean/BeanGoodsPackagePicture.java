/*
 * Serializable entry of a package detail page, holding an id, a title, content text, one picture
 * file and a list of detailed explanation items. id starts at 0, the text fields at "", and
 * picture and eplain at null.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

public class BeanGoodsPackagePicture implements Serializable {
    private static final long serialVersionUID = -7749834420362933065L;

    private Integer id = 0; //套餐详情ID
    private String title = ""; //标题
    private String content = ""; //说明
    private NBeanUserFile picture = null; //图片
    /**
     * Stays null, not an empty list, until setEplain is called, so callers must null-check it
     * before iterating.
     */
    private List<BeanPackagePictureEplain> eplain = null; //详细说明

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public NBeanUserFile getPicture() {
        return picture;
    }

    public void setPicture(NBeanUserFile picture) {
        this.picture = picture;
    }

    public List<BeanPackagePictureEplain> getEplain() {
        return eplain;
    }

    public void setEplain(List<BeanPackagePictureEplain> eplain) {
        this.eplain = eplain;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("BeanGoodsPackagePicture [\n");
        result.append("id=" + id + "\n");
        result.append("title=" + title + "\n");
        result.append("content=" + content + "\n");
        // picture and eplain print through NBeanUserFile's toString and each
        // BeanPackagePictureEplain's own toString.
        result.append("picture=" + picture + "\n");
        result.append("eplain=" + eplain + "\n");
        result.append("]\n");
        return result.toString();
    }
}
