/*
 * A title and content pair, referenced from NBeanPicture as stage_standard.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

/**
 * 日志 详情
 */
public class NBeanStageStandard extends BaseBean<NBeanStageStandard> implements Serializable {
    private static final long serialVersionUID = 3064515883847048183L;
    public String title;
    public String content;
}
