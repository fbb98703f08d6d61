/*
 * One construction phase: a single check entry and a list of log entries, both NBeanLogInfo;
 * NBeanAlbumInfo keeps a list of these.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.List;

//施工阶段
public class NBeanConstructionInfo extends BaseBean<NBeanConstructionInfo> implements Serializable {
    private static final long serialVersionUID = 7021029966647453544L;

    public NBeanLogInfo check;
    public List<NBeanLogInfo> log;

}
