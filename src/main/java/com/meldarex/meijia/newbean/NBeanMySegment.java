/*
 * One segment of a user's project: its name, Integer id, list of materials, and a schedule with
 * evaluation, pictures and supervisor.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NBeanMySegment extends BaseBean<NBeanMySegment> implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<NBeanMaterial> material;
    public String name;
    public Integer segment_id;
    public NBeanSchedule schedule;
}
