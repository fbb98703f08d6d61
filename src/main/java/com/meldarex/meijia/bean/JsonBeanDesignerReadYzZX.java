package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanDesignerReadYzZX extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;


    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
