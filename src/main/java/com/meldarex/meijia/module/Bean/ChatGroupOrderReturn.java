/*
 * Wraps a response: an int status, default 0, and a data object of type NBeanHXGroupOrder that
 * stays null until setData runs.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class ChatGroupOrderReturn implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private NBeanHXGroupOrder data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public NBeanHXGroupOrder getData() {
        return data;
    }

    public void setData(NBeanHXGroupOrder data) {
        this.data = data;
    }
}
