/*
 * A generic serializable response made of a nested Meta, with a success flag and a description,
 * plus a payload of type T. Both start null until filled.
 */
package com.meldarex.meijia.newbean;

import java.io.Serializable;

/**
 * 接口应答: meta 为处理结果(是否成功、说明), data 为数据
 */
public class RespData<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public Meta meta;
    public T data;

    public static class Meta implements Serializable {
        private static final long serialVersionUID = 1L;

        public boolean success;
        public String desc;
    }
}
