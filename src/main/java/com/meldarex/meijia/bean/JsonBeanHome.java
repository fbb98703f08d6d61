/*
 * Holds a list of Data entries, each an item with album and rendering identifiers, a picture
 * string and collect and love counts and flags. The list reference is stored and returned as is,
 * so changes a caller makes to the returned list show up in this bean.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanHome extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until setData is called, so callers need a null check before iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String albumID;
        private String renderingID;
        private String picture;
        /**
         * Kept as a String, so any arithmetic on it needs parsing first, and the caller must
         * handle a null or non-numeric value.
         */
        private String collectNum;
        /**
         * Primitive int, so it reads 0 when never set, unlike the String fields, which read null.
         */
        private int collected;
        private String love;
        private int loved;

        public String getAlbumID() {
            return albumID;
        }

        public void setAlbumID(String albumID) {
            this.albumID = albumID;
        }

        public String getRenderingID() {
            return renderingID;
        }

        public void setRenderingID(String renderingID) {
            this.renderingID = renderingID;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public int getCollected() {
            return collected;
        }

        public void setCollected(int collected) {
            this.collected = collected;
        }

        public String getLove() {
            return love;
        }

        public void setLove(String love) {
            this.love = love;
        }

        public int getLoved() {
            return loved;
        }

        public void setLoved(int loved) {
            this.loved = loved;
        }
    }
}
