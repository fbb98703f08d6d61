/*
 * Wraps a type string with a BeanShareCash. toString nests the cash object's own summary and
 * prints "null" when the cash is unset.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanShareType implements Serializable {
    private static final long serialVersionUID = 666L;
    public String type;
    public BeanShareCash beancash;

    @Override
    public String toString() {
        return "BeanShareType{" +
                "type='" + type + '\'' +
                ", beancash=" + beancash +
                '}';
    }
}
