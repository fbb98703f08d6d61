/*
 * Holds a stage's title, progress and project-manager completion value, all as Strings, so
 * progress needs parsing before use as a number.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 我的阶段的信息
 */
public class NBeanMySegmentInfo implements Serializable {
    private static final long serialVersionUID = -2354740460250396184L;

    public String complete_project_manager;
    public String progress;
    public String title;
}
