/*
 * Pairs a reward text with two lists of the same element type, NBeanCriticizeInfo: one for
 * criticism and one for money.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

public class NBeanRewardInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String reward;
    public List<NBeanCriticizeInfo> criticism;
    public List<NBeanCriticizeInfo> money;

    /**
     * toString prints both lists through their elements' toString; a null list prints as null.
     */
    @Override
    public String toString() {
        return "NBeanRewardInfo{" +
                "reward='" + reward + '\'' +
                ", criticism=" + criticism +
                ", money=" + money +
                '}';
    }
}
