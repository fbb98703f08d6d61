/*
 * Holds a list of entries as an ApiResponse, each Data holding face, nickname and creation time
 * strings with no logic beyond storage.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanDesignerYzCKYQ extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setData is called; the given list is kept by reference.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    /**
     * Static nested type, so entries serialize without the outer response.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String face;
        private String nickname;
        private String createtime;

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

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
