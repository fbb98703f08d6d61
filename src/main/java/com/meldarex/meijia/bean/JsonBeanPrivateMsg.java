/*
 * Carries a list of Data entries, each holding mark, content, createtime and from_user_face
 * strings.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanPrivateMsg extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setData runs.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String mark;
        private String content;
        /**
         * Text as set; ordering messages by it compares strings, which matches time order only if
         * every value shares one fixed-width format.
         */
        private String createtime;
        /**
         * The underscore name flows into getFrom_user_face and setFrom_user_face, so a rename must
         * change the field and both accessors together.
         */
        private String from_user_face;

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getFrom_user_face() {
            return from_user_face;
        }

        public void setFrom_user_face(String from_user_face) {
            this.from_user_face = from_user_face;
        }
    }
}
