/*
 * Wraps one Data record, not a list, whose seven fields are all strings: phone, chenghu, title,
 * decoration, mianji, budget and demo. Every value is kept exactly as set, with no trimming,
 * validation or conversion.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanIndentInfo extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setData is called, so readers of getData need a null check before touching the
     * nested fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Each field defaults to null, so a record with only some setters called leaves the rest
         * null.
         */
        private String phone;
        private String chenghu;
        private String title;
        private String decoration;
        private String mianji;
        /**
         * budget is held as a String, so any arithmetic on it needs explicit parsing, which throws
         * NumberFormatException for blank or non-numeric text.
         */
        private String budget;
        private String demo;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getChenghu() {
            return chenghu;
        }

        public void setChenghu(String chenghu) {
            this.chenghu = chenghu;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDecoration() {
            return decoration;
        }

        public void setDecoration(String decoration) {
            this.decoration = decoration;
        }

        public String getMianji() {
            return mianji;
        }

        public void setMianji(String mianji) {
            this.mianji = mianji;
        }

        public String getBudget() {
            return budget;
        }

        public void setBudget(String budget) {
            this.budget = budget;
        }

        public String getDemo() {
            return demo;
        }

        public void setDemo(String demo) {
            this.demo = demo;
        }
    }
}
