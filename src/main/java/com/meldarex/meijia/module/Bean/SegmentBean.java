/*
 * Groups a segment's acceptance check items with its member comment; each is passed through its
 * getter and setter unchanged.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 验收\评论
 */

public class SegmentBean implements Serializable{
    private List<NBeanAcceptanceCheck> segment_item;
    private NBeanMemberComment member_comment;

    @Override
    public String toString() {
        // The list prints through List.toString, which calls each item's toString, and a null
        // field prints as null.
        return "SegmentBean{" +
                "segment_item=" + segment_item +
                ", member_comment=" + member_comment +
                '}';
    }

    /**
     * Null when nothing was set, so check it before looping.
     */
    public List<NBeanAcceptanceCheck> getSegment_item() {
        return segment_item;
    }

    public void setSegment_item(List<NBeanAcceptanceCheck> segment_item) {
        this.segment_item = segment_item;
    }

    public NBeanMemberComment getMember_comment() {
        return member_comment;
    }

    public void setMember_comment(NBeanMemberComment member_comment) {
        this.member_comment = member_comment;
    }
}
