/*
 * Groups decoration photos by phase: two single NBeanLogInfo entries, pm and xgt, and a list of
 * NBeanConstructionInfo, each holding its own check and log entries.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 自己选择硬装装修图片
 */
public class NBeanAlbumInfo extends BaseBean<NBeanAlbumInfo> implements Serializable {
    private static final long serialVersionUID = 2884275820986400897L;

    public NBeanLogInfo pm;
    public NBeanLogInfo xgt;
    public List<NBeanConstructionInfo> construction;

}
