package com.meldarex.meijia.module.chat.bean;

import java.io.Serializable;

public class NIMUserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private NIMUserBean.Data data;

    public int getStatus() {
        return status;
    }

    public NIMUserBean.Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String accid;
        private String token;

        public String getAccid() {
            return accid;
        }

        public String getToken() {
            return token;
        }
    }
}
