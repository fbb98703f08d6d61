/*
 * Carries a list of Data records, each holding title, chenhu, created and bidID as plain strings
 * on top of the JsonBeanBase fields.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanIndent extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * getData returns this same list object, not a copy, and it is null until setData runs.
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
        private String chenhu;
        /**
         * Stored as raw text; no date parsing or format check happens here, so any format rules
         * belong to the code that reads it.
         */
        private String created;
        private String bidID;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getChenhu() {
            return chenhu;
        }

        public void setChenhu(String chenhu) {
            this.chenhu = chenhu;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getBidID() {
            return bidID;
        }

        public void setBidID(String bidID) {
            this.bidID = bidID;
        }
    }
}
