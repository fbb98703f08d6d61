/*
 * Holds one image's description as a mutable string that starts empty rather than null.
 */
package com.meldarex.meijia.widget;

/**
 * 已选图片列表中的一项及其描述(与 PhotoDataHolder 中的路径、图片按下标一一对应)
 */
public class PhotoItem {

    /** 图片的描述 */
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
