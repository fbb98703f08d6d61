/*
 * Holds a list of Data entries, each with send_type, type, mark, createtime and id strings, on top
 * of the JsonBeanBase fields.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanOwnerInvate extends JsonBeanBase implements Serializable {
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

        /**
         * The underscore name carries into getSend_type and setSend_type, so renaming the field
         * alone leaves the accessors out of step, and bean introspection by accessor name sees a
         * property called send_type.
         */
        private String send_type;
        /**
         * type and send_type are two independent strings; neither is limited to a fixed set of
         * values here.
         */
        private String type;
        private String mark;
        private String createtime;
        private String id;

        public String getSend_type() {
            return send_type;
        }

        public void setSend_type(String send_type) {
            this.send_type = send_type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
