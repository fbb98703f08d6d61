/*
 * Holds a list of entries as an ApiResponse, each Data carrying a title, mark, usermark, creation
 * time, pic and relation id as strings. Only storage happens here; no field is parsed, validated
 * or derived from another.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanDesignerMakeInvition extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set and kept by reference, so later changes to the caller's list are visible
     * here.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    /**
     * Static nested, so each entry serializes without its outer response.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;
        private String mark;
        private String usermark;
        private String createtime;
        private String pic;
        /**
         * An id kept as text; any numeric use requires parsing it first.
         */
        private String relation_id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getUsermark() {
            return usermark;
        }

        public void setUsermark(String usermark) {
            this.usermark = usermark;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }
    }
}
