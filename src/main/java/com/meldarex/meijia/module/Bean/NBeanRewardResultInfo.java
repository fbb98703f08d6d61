/*
 * Records one reward result for an order segment. id and segment_id are ints, while type_id and
 * standard_id are Strings, and money is kept as text.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanRewardResultInfo implements Serializable{
    private static final long serialVersionUID = 1L;

    public int id;
    public String order_id;
    public int segment_id;
    public String type_id;
    public String content;
    public String money;
    public String standard_id;
    public String updated_at;
    public String created_at;
}
