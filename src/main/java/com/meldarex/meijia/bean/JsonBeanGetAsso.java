/*
 * Wraps a single nested Data object holding one mobile string, added to whatever JsonBeanBase
 * carries; both classes are Serializable so the whole object can go through Java serialization.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanGetAsso extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
