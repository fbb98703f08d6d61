/*
 * Two lists of NBeanCriticizeInfo, one under money and one under criticism, and a reward string.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NBeanRewardInfo extends BaseBean<NBeanRewardInfo> implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<NBeanCriticizeInfo> money;
    public List<NBeanCriticizeInfo> criticism;
    public String reward;
}
