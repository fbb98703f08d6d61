/*
 * Describes one step: its national standards list, progress, completion text and display labels.
 * It mirrors NBeanStageInfo field for field, including serialVersionUID and constants, except that
 * its list is named national, and it adds a toString.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanStepInfo implements Serializable{
    private static final long serialVersionUID = 3064515883847048183L;
    public String title;
    public String name;
    public ArrayList<NBeanNationalInfo> national;
    public int progress;
    public String complete;
    public String grouptitle; //设计环节上传无
    public String btn_text;  //设计上传无
    /**
     * type starts at 0, outside the IS_ORDER (1) and IS_STAGE (2) values, until it is assigned.
     */
    public int type = 0;// 默认普通类型
    /**
     *  通用字段解析 类型
     */
    public static final int IS_ORDER = 1;//普通类型
    public static final int IS_STAGE = 2;//含标准数据类型
    public String heard_title;// 头部标题

    /**
     * toString prints all nine instance fields, with the national list shown through its elements'
     * toString.
     */
    @Override
    public String toString() {
        return "NBeanStepInfo{" +
                "title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", progress=" + progress +
                ", national=" + national +
                ", complete='" + complete + '\'' +
                ", grouptitle='" + grouptitle + '\'' +
                ", btn_text='" + btn_text + '\'' +
                ", type=" + type +
                ", heard_title='" + heard_title + '\'' +
                '}';
    }
}
