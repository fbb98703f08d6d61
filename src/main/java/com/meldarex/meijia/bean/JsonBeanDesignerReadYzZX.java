package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanDesignerReadYzZX extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String face;
        private String nickname;
        private String title;
        private String category;
        private List<BeanDesignerReadYzZXItem> pic;
        private String createtime;
        private String commentCount;
        private String id;

        public String getFace() {
            return face;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }

        public String getCategory() {
            return category;
        }

        public List<BeanDesignerReadYzZXItem> getPic() {
            return pic;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getId() {
            return id;
        }
    }
}
