/*
 * One construction stage: a check entry and a list of log entries, both NBeanLogInfo, as public
 * serializable fields.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

public class NBeanConstructionInfo implements Serializable {
    private static final long serialVersionUID = 7021029966647453544L;
    public NBeanLogInfo check; // 阶段验收
    public List<NBeanLogInfo> log; // 施工阶段
}
