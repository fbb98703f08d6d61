/*
 * Schedule of one segment: its evaluation, a list of picture strings and the supervisor, embedded
 * in NBeanMySegment as schedule.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.NBeanSupervisor;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanSchedule extends BaseBean<NBeanSchedule> implements Serializable {
    private static final long serialVersionUID = 1L;
    public NBeanEvaluation evaluation;
    public ArrayList<String> picture;
    public NBeanSupervisor supervisor;
}
