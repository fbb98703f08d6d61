/*
 * Holds the result of a third-party login. It keeps a user token, a type ID and an other-login
 * value at the top level, plus a nested Data record with the member's details. The top-level
 * usertoken and typeID have twins inside Data, and no setter copies a value from one level to the
 * other, so callers must read from the level they expect.
 */
package com.meldarex.meijia.bean;

public class JsonBeanThirdLoadSuccess extends JsonBeanBase {

    private static final long serialVersionUID = 7119877757760399235L;
    private String usertoken;
    private String typeID;
    private String otherLogin;
    /**
     * Per-member details. This stays null until setData is called.
     */
    private Data data;

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    /**
     * Data is a non-static inner class, so an instance can only be created through an enclosing
     * JsonBeanThirdLoadSuccess.
     */
    public class Data {
        private String memberID;
        private String typeID;
        private String usertoken;
        private String designerID;
        private String face;
        private String nickname;

        @Override
        public String toString() {
            // Lists all six Data fields for logging. A null field prints as "null".
            return "[memberID:" + memberID + ",typeID:" + typeID + ",usertoken:" + usertoken
                    + ",designerID:" + designerID + ",face:" + face + ",nickname:" + nickname;
        }

        public String getMemberID() {
            return memberID;
        }

        public void setMemberID(String memberID) {
            this.memberID = memberID;
        }

        public String getTypeID() {
            return typeID;
        }

        public void setTypeID(String typeID) {
            this.typeID = typeID;
        }

        public String getUsertoken() {
            return usertoken;
        }

        public void setUsertoken(String usertoken) {
            this.usertoken = usertoken;
        }

        public String getDesignerID() {
            return designerID;
        }

        public void setDesignerID(String designerID) {
            this.designerID = designerID;
        }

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

    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getOtherLogin() {
        return otherLogin;
    }

    public void setOtherLogin(String otherLogin) {
        this.otherLogin = otherLogin;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
