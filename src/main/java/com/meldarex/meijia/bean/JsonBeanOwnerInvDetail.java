/*
 * Wraps one Data record holding nickname, createtime, content and face strings plus a nested list
 * of BeanOwnerInvDetailItem entries under pic. The pic list sits inside Data, whereas
 * JsonBeanRecInvDetail keeps its pic list at the top level beside data.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanOwnerInvDetail extends JsonBeanBase implements Serializable {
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

        private String nickname;
        private String createtime;
        private String content;
        private String face;
        /**
         * Java serialization of this bean succeeds only if the list and every item in it are
         * serializable at run time; getPic returns the stored list itself, not a copy.
         */
        private List<BeanOwnerInvDetailItem> pic;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public List<BeanOwnerInvDetailItem> getPic() {
            return pic;
        }

        public void setPic(List<BeanOwnerInvDetailItem> pic) {
            this.pic = pic;
        }
    }
}
