/*
 * Decoration detail page data: address, area, supervision id, decoration time, bedroom count, a
 * double price and picture strings. It also holds segment and my-segment lists, the goods package,
 * and the designer, supervisor, project manager and member involved.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.NBeanSupervisor;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NBeanDecarationDetails extends BaseBean<NBeanDecarationDetails> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String address;
    public String acreage_property;
    /**
     * A boxed Integer, so it can be null, unlike the primitive bedroom_count, which reads 0 when
     * unset.
     */
    public Integer supervision_id;
    public String decoration_time;
    public int bedroom_count;
    public double price;
    public ArrayList<String> picture;
    public List<NBeanSegments> segments;
    public List<NBeanMySegment> my_segment;
    public NBeanGoodsPackage goods_package;
    public NBeanDesigner designer;
    public NBeanSupervisor supervisor;
    public NBeanProjectManager project_manager;
    public NBeanMember member;

}
