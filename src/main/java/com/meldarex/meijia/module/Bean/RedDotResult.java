/*
 * Red dot reply that uses code instead of status and holds an array of red dot entries in data.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 红点bean
 */
public class RedDotResult implements Serializable {
    private int code;
    private BeanRedDot[] data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public BeanRedDot[] getData() {
        return data;
    }

    /**
     * Stores the given array itself, so later changes to that array show through getData.
     */
    public void setData(BeanRedDot[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each element through its own toString, and prints "null" when
        // data is null.
        return "RedDotResult{" +
                "code=" + code +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
