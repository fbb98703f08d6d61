/*
 * Serializable response for a NIM user lookup: an integer status and a nested Data object holding
 * the account id and its token. The fields are plain values with getters and setters, and data can
 * be null.
 */
package com.meldarex.meijia.module.chat.bean;

import java.io.Serializable;

public class NIMUserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private NIMUserBean.Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public NIMUserBean.Data getData() {
        return data;
    }

    public void setData(NIMUserBean.Data data) {
        this.data = data;
    }

    /**
     * Holds the NIM account id (accid) together with its token for the same account.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String accid;
        private String token;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
