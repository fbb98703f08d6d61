/*
 * Wraps an NBeanHXOrder, a technical String and a member_tag int in private fields, each reachable
 * only through its getter and setter. The setters store values as given, null included.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanHXGroupOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private NBeanHXOrder order;
    private String technical; // 是否有技术顾问
    private int member_tag;

    public void setOrder(NBeanHXOrder order) {
        this.order = order;
    }

    public int getMember_tag() {
        return member_tag;
    }

    public void setMember_tag(int member_tag) {
        this.member_tag = member_tag;
    }

    public void setTechnical(String technical) {
        this.technical = technical;
    }

    public NBeanHXOrder getOrder() {
        return order;
    }

    public String getTechnical() {
        return technical;
    }

}
