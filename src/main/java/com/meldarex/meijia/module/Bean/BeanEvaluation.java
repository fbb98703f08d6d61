/*
 * Serializable evaluation record holding content text, an evaluation_time string and two
 * BeanMember references. Each field has a getter and setter, and each can be null on its own.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanMember;

import java.io.Serializable;

public class BeanEvaluation implements Serializable {
    private static final long serialVersionUID = 1L;

    private BeanMember member;
    /**
     * A second BeanMember, separate from member; the two are set and read independently.
     */
    private BeanMember virtual;
    private String content;
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    private String evaluation_time;

    public BeanMember getMember() {
        return member;
    }

    public void setMember(BeanMember member) {
        this.member = member;
    }

    public BeanMember getVirtual() {
        return virtual;
    }

    public void setVirtual(BeanMember virtual) {
        this.virtual = virtual;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEvaluation_time() {
        return evaluation_time;
    }

    public void setEvaluation_time(String evaluation_time) {
        this.evaluation_time = evaluation_time;
    }
}
