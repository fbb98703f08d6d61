/*
 * Holds two member groups in parallel entity classes, each with an int count and a list of
 * DataEntity items. The two DataEntity classes carry the same five fields but different setters.
 * Ordinary's has setters for member_id, mobile and avatar. Personnel's has setters for nickname
 * and technical. Code that builds entries by hand can therefore set only those fields.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群成员：ordinary 为普通成员（业主等），personnel 为服务人员，各带人数和成员列表
 */
public class BeanGroupMembers implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set; callers read count and data through it, so they must check for null first.
     */
    private OrdinaryEntity ordinary;
    private PersonnelEntity personnel;

    public OrdinaryEntity getOrdinary() {
        return ordinary;
    }

    public void setOrdinary(OrdinaryEntity ordinary) {
        this.ordinary = ordinary;
    }

    public PersonnelEntity getPersonnel() {
        return personnel;
    }

    public void setPersonnel(PersonnelEntity personnel) {
        this.personnel = personnel;
    }

    public static class OrdinaryEntity implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Stored separately from data; nothing keeps it equal to data.size(), so a list of 3 can
         * sit beside a count of 10.
         */
        private int count;
        /**
         * Can be null or shorter than count; iterate the list itself, not count.
         */
        private List<DataEntity> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        /**
         * No setter for nickname or technical, so within this class only member_id, mobile and
         * avatar can be assigned.
         */
        public static class DataEntity implements Serializable {
            private static final long serialVersionUID = 1L;

            private int member_id;
            private String nickname;
            private String mobile;
            private String technical;
            /**
             * Avatar kept as an NBeanAvatar object rather than a url string.
             */
            private NBeanAvatar avatar;

            public int getMember_id() {
                return member_id;
            }

            public void setMember_id(int member_id) {
                this.member_id = member_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getTechnical() {
                return technical;
            }

            public NBeanAvatar getAvatar() {
                return avatar;
            }

            public void setAvatar(NBeanAvatar avatar) {
                this.avatar = avatar;
            }
        }
    }

    public static class PersonnelEntity implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Like the ordinary group's count, this is independent of the data list's size.
         */
        private int count;
        private List<DataEntity> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        /**
         * Mirror of the ordinary DataEntity. Only nickname and technical have setters here;
         * member_id, mobile and avatar can only be read.
         */
        public static class DataEntity implements Serializable {
            private static final long serialVersionUID = 1L;

            private int member_id;
            private String nickname;
            private String mobile;
            private String technical;
            private NBeanAvatar avatar;

            public int getMember_id() {
                return member_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getMobile() {
                return mobile;
            }

            public String getTechnical() {
                return technical;
            }

            public void setTechnical(String technical) {
                this.technical = technical;
            }

            public NBeanAvatar getAvatar() {
                return avatar;
            }
        }
    }
}
