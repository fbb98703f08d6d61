/*
 * Holds a list of Data entries, each with an album identifier, picture, title and two count-like
 * strings, plus a boolean select flag, the only field that is not a String. The flag lives in the
 * same Serializable object, so it travels with the entry when the bean is serialized.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanMyProduction extends JsonBeanBase implements Serializable {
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

        private String albumID;
        /**
         * Defaults to false until setSelect is called; its getter uses the isSelect boolean naming
         * rather than getSelect.
         */
        private boolean select;
        private String picture;
        private String title;
        /**
         * caseCount and commentNum are Strings, so numeric use requires parsing and handling of
         * null.
         */
        private String caseCount;
        private String commentNum;

        public String getAlbumID() {
            return albumID;
        }

        public void setAlbumID(String albumID) {
            this.albumID = albumID;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCaseCount() {
            return caseCount;
        }

        public void setCaseCount(String caseCount) {
            this.caseCount = caseCount;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }
    }
}
