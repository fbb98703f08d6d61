/*
 * Order view for one home: address, package and step, the member, designer and project manager,
 * and the owner's NBeanComment review. It also holds room counts, area, a supervision id and two
 * segment lists from the orders package.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import com.meldarex.meijia.activity.orders.NBeanSegment;

import java.io.Serializable;
import java.util.List;

public class NBeanCaseOrder extends BaseBean<NBeanCaseOrder> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String address;
    /**
     * step
     * packages
     * bedroom_count  int
     * sitting_room_count int
     * balcony_count int
     * kitchen_count int
     * bathroom_count int
     * acreage_property
     */

    public String id;
    public String packages;
    public String step;

    public NBeanMember member;
    public NBeanDesigner designer;
    public NBeanProjectManager project_manager;


    public NBeanComment comment;
    /**
     * The room counts are primitive ints, so an unset count reads 0, never null.
     */
    public int bedroom_count;
    public int sitting_room_count;
    public int balcony_count;
    public int kitchen_count;
    public int bathroom_count;
    public String acreage_property;

    public List<NBeanSegment> segments;
    public int supervision_id;

    /**
     * The fully qualified name selects the orders package's NBeanMySegment;
     * NBeanDecarationDetails, in this package, resolves NBeanMySegment without a qualifier or
     * import.
     */
    public List<com.meldarex.meijia.activity.orders.NBeanMySegment> my_segment;


}
