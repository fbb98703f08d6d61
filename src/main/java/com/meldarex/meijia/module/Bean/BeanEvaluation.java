package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanEvaluation implements Serializable {
    private static final long serialVersionUID = 1L;

    private String member;
    private String virtual;
    private String content;
    private String evaluation_time;

    public String getMember() {
        return member;
    }

    public String getVirtual() {
        return virtual;
    }

    public String getContent() {
        return content;
    }

    public String getEvaluation_time() {
        return evaluation_time;
    }
}
