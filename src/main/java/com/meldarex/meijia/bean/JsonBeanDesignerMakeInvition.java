package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanDesignerMakeInvition extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String title;
        private String mark;
        private String usermark;
        private String createtime;
        private String pic;
        private String relation_id;

        public String getTitle() {
            return title;
        }

        public String getMark() {
            return mark;
        }

        public String getUsermark() {
            return usermark;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getPic() {
            return pic;
        }

        public String getRelation_id() {
            return relation_id;
        }
    }
}
