package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanOwnerInvate extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String send_type;
        private String type;
        private String mark;
        private String createtime;
        private String id;

        public String getSend_type() {
            return send_type;
        }

        public String getType() {
            return type;
        }

        public String getMark() {
            return mark;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getId() {
            return id;
        }
    }
}
