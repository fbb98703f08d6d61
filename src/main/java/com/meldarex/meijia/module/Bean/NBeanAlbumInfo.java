/*
 * Groups a list of NBeanConstructionInfo stages with two NBeanLogInfo entries, xgt and pm, as
 * public serializable fields.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 楼盘日志信息
 */
public class NBeanAlbumInfo implements Serializable {
    private static final long serialVersionUID = 2884275820986400897L;
    public List<NBeanConstructionInfo> construction; // 施工阶段
    public NBeanLogInfo xgt; // 效果图
    public NBeanLogInfo pm; // 平面图
}
