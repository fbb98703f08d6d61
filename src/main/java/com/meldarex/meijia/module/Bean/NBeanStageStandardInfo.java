/*
 * Ties a segment id, an order id and a check flag to an NBeanSegmentsInfo.
 */
package com.meldarex.meijia.module.Bean;

public class NBeanStageStandardInfo {
    private static final long serialVersionUID = -2354740460250396184L;
    public int segment_id;
    public String order_id;
    public String id;
    public String is_check;
    public NBeanSegmentsInfo segments;
}
