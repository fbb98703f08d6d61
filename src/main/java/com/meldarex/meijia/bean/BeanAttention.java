/*
 * A serializable link from a source member to a target member, with its id and creation time; the
 * members start null, the id 0 and createdAt empty.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class BeanAttention implements Serializable {
    /**
     * Fixed so Java serialization still accepts stored instances after the class changes.
     */
    private static final long serialVersionUID = 3301205449751551523L;

    private Integer id = 0;

    private BeanMember source = null;

    private BeanMember target = null;

    /**
     * Kept as the raw string; nothing here parses or checks its format.
     */
    private String createdAt = "";

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BeanMember getSource() {
        return source;
    }

    public void setSource(BeanMember source) {
        this.source = source;
    }

    public BeanMember getTarget() {
        return target;
    }

    public void setTarget(BeanMember target) {
        this.target = target;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Prints both members through their own toString, so the output nests the full member text.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("BeanAttention [\n")
                .append("id=" + id + "\n")
                .append("source=" + source + "\n")
                .append("target=" + target + "\n")
                .append("createdAt=" + createdAt + "\n")
                .append("]\n");
        return sb.toString();
    }
}
