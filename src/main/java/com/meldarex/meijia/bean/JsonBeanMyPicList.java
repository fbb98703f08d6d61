/*
 * Holds a list of Data entries, each with cover, title, picNum and id strings, on top of the
 * JsonBeanBase fields.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanMyPicList extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String cover;
        private String title;
        /**
         * Stored as a String; Integer.parseInt on it throws NumberFormatException for null or
         * non-numeric text, so readers must guard before doing arithmetic.
         */
        private String picNum;
        /**
         * id is the only identifier on an entry and is not checked for uniqueness within the list.
         */
        private String id;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicNum() {
            return picNum;
        }

        public void setPicNum(String picNum) {
            this.picNum = picNum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
