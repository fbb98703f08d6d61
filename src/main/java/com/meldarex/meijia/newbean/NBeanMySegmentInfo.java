/*
 * Per-segment summary embedded as my_segment in both NBeanSegmentInfo and NBeanSegmentsInfo: a
 * title, progress text and the completing project manager.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanMySegmentInfo extends BaseBean<NBeanMySegmentInfo> implements Serializable {
    private static final long serialVersionUID = -2354740460250396184L;
    public String progress;
    public String title;
    public String complete_project_manager;
}
