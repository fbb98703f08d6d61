/*
 * Holds a list of entries as an ApiResponse. Each Data carries face, nickname, title, category,
 * creation time, comment count and id strings, plus a pic list of BeanDesignerReadYzZXItem values.
 * Nothing is computed; every value is stored exactly as set.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanDesignerReadYzZX extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set, so callers check it before iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    /**
     * Static, so entries carry no hidden reference to the outer response when serialized.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String face;
        private String nickname;
        private String title;
        private String category;
        /**
         * Each element must be serializable for the entry to serialize; the list itself is kept by
         * reference, not copied.
         */
        private List<BeanDesignerReadYzZXItem> pic;
        private String createtime;
        /**
         * The count is a string; parse it first, for example Integer.parseInt("12") gives 12, and
         * a null or non-numeric value makes that parse throw.
         */
        private String commentCount;
        private String id;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public List<BeanDesignerReadYzZXItem> getPic() {
            return pic;
        }

        public void setPic(List<BeanDesignerReadYzZXItem> pic) {
            this.pic = pic;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
