/*
 * Wraps a reply in the status, message and data shape drawn above.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 描述：装修阶段标准
 ---------------.-----
 | status | message |
 ---------------------
 |                   |
 |      data         |
 |                   |
 ---------------------

 * */

public class NStageStandardReturn implements Serializable {

    private static final long serialVersionUID = 1L;

    public int status;

    public String message;

    /**
     * Holds a list of stage standard entries, and stays null when nothing was assigned.
     */
    public List<NBeanStageStandardInfo> data;
}
