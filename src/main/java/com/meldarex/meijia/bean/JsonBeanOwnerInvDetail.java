package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanOwnerInvDetail extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String nickname;
        private String createtime;
        private String content;
        private String face;
        private List<BeanOwnerInvDetailItem> pic;

        public String getNickname() {
            return nickname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }

        public String getFace() {
            return face;
        }

        public List<BeanOwnerInvDetailItem> getPic() {
            return pic;
        }
    }
}
