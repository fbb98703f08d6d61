/*
 * Holds one decoration project's details as public fields. It nests the member, designer, project
 * manager, supervisor and goods package beans, plus lists of segments and of the user's own
 * segments.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NBeanDecarationDetails extends BaseBeanLv<NBeanDecarationDetails> implements Serializable {
    private static final long serialVersionUID = 1L;

    public NBeanMember member;
    public NBeanDesigner designer;

    public String address;
    public int bedroom_count;
    public String decoration_time;
    public String acreage_property;
    /**
     * A boxed Integer, unlike bedroom_count, so it starts as null. Unboxing it into an int while
     * it is null throws NullPointerException.
     */
    public Integer supervision_id;
    public double price;
    public NBeanProjectManager project_manager;
    public NBeanSupervisor supervisor;
    public ArrayList<String> picture;
    public NBeanGoodsPackage goods_package;
    public List<NBeanSegments> segments;
    public List<NBeanMySegment> my_segment;

}
