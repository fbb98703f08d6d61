/*
 * Holds an alias, a cash amount and an isShare flag as public fields that callers read and write
 * directly, with a one-line toString.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanShareCash implements Serializable {
    private static final long serialVersionUID = 66L;
    public String alias;
    public int cash;
    public int isShare;

    @Override
    public String toString() {
        return "BeanShareCash{" +
                "alias='" + alias + '\'' +
                ", cash=" + cash +
                ", isShare=" + isShare +
                '}';
    }
}
