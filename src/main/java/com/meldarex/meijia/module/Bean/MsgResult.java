/*
 * Wraps one int named sjfa with a getter, setter and toString; being an int, it reads 0 until set.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class MsgResult implements Serializable{

    private int sjfa;

    @Override
    public String toString() {
        return "MsgResult{" +
                "sjfa=" + sjfa +
                '}';
    }

    public int getSjfa() {
        return sjfa;
    }

    public void setSjfa(int sjfa) {
        this.sjfa = sjfa;
    }

}
