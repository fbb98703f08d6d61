/*
 * Bundles a list of system messages with a single live message, both typed as MessageCenterBean,
 * behind getters and setters. toString prints both.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

public class MsgBean implements Serializable{
    /**
     * Both fields stay null until set. The setter keeps the caller's list reference rather than
     * copying it.
     */
    private List<MessageCenterBean> system_message;
    private MessageCenterBean live_message;

    public List<MessageCenterBean> getSystem_message() {
        return system_message;
    }

    public void setSystem_message(List<MessageCenterBean> system_message) {
        this.system_message = system_message;
    }

    public MessageCenterBean getLive_message() {
        return live_message;
    }

    public void setLive_message(MessageCenterBean live_message) {
        this.live_message = live_message;
    }

    @Override
    public String toString() {
        // The printed contents depend on MessageCenterBean's own toString.
        return "MsgBean{" +
                "system_message=" + system_message +
                ", live_message=" + live_message +
                '}';
    }
}
