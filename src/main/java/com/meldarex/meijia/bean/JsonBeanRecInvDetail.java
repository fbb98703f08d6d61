/*
 * Wraps one Data record plus a top-level list of Pic entries, each holding only a thumb string.
 * Data carries nickname, phone, address, mianji, content, groupID and user_id strings. The pic
 * list is a sibling of data, not nested inside it as in JsonBeanOwnerInvDetail, so code moving
 * between those two beans must read pictures from a different place.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanRecInvDetail extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private Data data;
    /**
     * Set independently of data, so either can be present without the other; both are null until
     * their setters run.
     */
    private List<Pic> pic;

    public List<Pic> getPic() {
        return pic;
    }

    public void setPic(List<Pic> pic) {
        this.pic = pic;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String nickname;
        private String phone;
        private String address;
        private String mianji;
        private String content;
        private String groupID;
        /**
         * Named with an underscore, unlike memberID in sibling beans, and the accessors getUser_id
         * and setUser_id keep that name.
         */
        private String user_id;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMianji() {
            return mianji;
        }

        public void setMianji(String mianji) {
            this.mianji = mianji;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGroupID() {
            return groupID;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Kept as its own Serializable class so each entry in the pic list can be written along with
     * the bean.
     */
    public static class Pic implements Serializable {
        private static final long serialVersionUID = 1L;

        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
