/*
 * Describes one stage: its standards list, progress, completion text and display labels.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanStageInfo implements Serializable{
    private static final long serialVersionUID = 3064515883847048183L;

    public String title;
    public String name;
    public ArrayList<NBeanNationalInfo> stage_standard;
    public int progress;
    public String complete;
    public String grouptitle; //设计环节上传无
    public String btn_text;  //设计上传无
    /**
     *  通用字段解析 类型
     */
    public static final int IS_ORDER = 1;//普通类型
    public static final int IS_STAGE = 2;//含标准数据类型
    /**
     * type starts at 0, which equals neither IS_ORDER (1) nor IS_STAGE (2), so a check against
     * either constant matches only after type is assigned.
     */
    public int type = 0;// 默认普通类型
    public String heard_title;// 头部标题
}
