/*
 * Holds one integer result code, read through getCode and never set here.
 */
package com.meldarex.meijia.module.base;

import java.io.Serializable;

/**
 * 只带结果码的返回结果（XML接口，如删除小红点），code为0表示成功
 */
public class BaseBeanCode implements Serializable {

    private int code;

    public int getCode() {
        return code;
    }
}
