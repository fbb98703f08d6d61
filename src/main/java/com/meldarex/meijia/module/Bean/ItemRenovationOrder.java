/*
 * Pairs a status string with a payoff flag.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class ItemRenovationOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;
    /**
     * A primitive boolean, so an order never marked reads as false; getPayoff returns it directly.
     */
    private boolean payoff;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean getPayoff() {
        return payoff;
    }

    public void setPayoff(boolean payoff) {
        this.payoff = payoff;
    }
}
