/*
 * Links an order and segment to their acceptance-flow data in NBeanSegmentsInfo, with a check flag
 * and id.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanStageStandardInfo extends BaseBean<NBeanStageStandardInfo> implements Serializable {
    private static final long serialVersionUID = -2354740460250396184L;
    public String is_check;
    public NBeanSegmentsInfo segments;
    public String order_id;
    public int segment_id;
    public String id;
}
