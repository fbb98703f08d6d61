/*
 * Serializable room photo with a name, a picture url and an introduction text. roomIntroduction
 * has only a setter, so this class offers no way to read it back.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanCasePhoto implements Serializable {
    private static final long serialVersionUID = 1L;

    private String roomName;
    private String picUrl;
    private String roomIntroduction;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRoomIntroduction(String roomIntroduction) {
        this.roomIntroduction = roomIntroduction;
    }
}
