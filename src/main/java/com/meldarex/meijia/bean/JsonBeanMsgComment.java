/*
 * Carries a list of Data records, each with title, face, nickname, mark, created, action and conID
 * strings. Nothing in these classes interprets action or links conID to other data; they only
 * store what is set.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanMsgComment extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Same reference in and out: setData keeps the caller's list and getData hands it back, so a
     * change made from either side is visible to both.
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

        private String title;
        private String face;
        private String nickname;
        private String mark;
        private String created;
        /**
         * Free-form String rather than an enum, so any set of allowed values is enforced, if at
         * all, by the code that reads it.
         */
        private String action;
        private String conID;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getConID() {
            return conID;
        }

        public void setConID(String conID) {
            this.conID = conID;
        }
    }
}
