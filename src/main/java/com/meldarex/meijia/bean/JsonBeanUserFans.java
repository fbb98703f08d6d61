/*
 * Holds a paged list response: an int status, a message, a page count and a list of Data entries,
 * each describing one listed user with avatar, nickname, member and type identifiers and two int
 * flags. These fields sit alongside whatever JsonBeanBase supplies, and the getter and setter
 * pairs let a JSON mapper fill both levels by property name. Nothing here checks or converts
 * values, so a list missing from the response stays null.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanUserFans extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    /**
     * Null until set, so check it before iterating.
     */
    private List<JsonBeanUserFans.Data> data;
    /**
     * The page count is stored as reported, not computed from the size of data.
     */
    private int pageCount;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<JsonBeanUserFans.Data> getData() {
        return data;
    }

    public void setData(List<JsonBeanUserFans.Data> data) {
        this.data = data;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String face;
        private String nickname;
        /**
         * isDesigner and attentioned are plain ints that default to 0, and this class gives no
         * meaning to their values.
         */
        private int isDesigner;
        private int attentioned;
        private String memberID;
        private String typeID;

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

        public int getIsDesigner() {
            return isDesigner;
        }

        public void setIsDesigner(int isDesigner) {
            this.isDesigner = isDesigner;
        }

        public int getAttentioned() {
            return attentioned;
        }

        public void setAttentioned(int attentioned) {
            this.attentioned = attentioned;
        }

        public String getMemberID() {
            return memberID;
        }

        public void setMemberID(String memberID) {
            this.memberID = memberID;
        }

        public String getTypeID() {
            return typeID;
        }

        public void setTypeID(String typeID) {
            this.typeID = typeID;
        }
    }
}
