package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class ItemRenovationOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;
    private boolean payoff;

    public String getStatus() {
        return status;
    }

    public boolean getPayoff() {
        return payoff;
    }
}
