/*
 * One entry in the stage or step lists of NBeanSegmentInfo, with its national-standard entries.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情 国标
 *
 */
public class NBeanStepInfo extends BaseBean<NBeanStepInfo> implements Serializable {
    private static final long serialVersionUID = 3064515883847048183L;
    public String name;//阶段标题
    public int type = 0;//0 是默认类型 1是订单图纸，2是我的图纸 ，默认的阶段可以添加
    public String btn_text;
    public int progress;//进度条 百分比
    public String heard_title;//进度说明
    public String grouptitle;//初始化时 国标概述
    public String title;//国标概述
    public String complete;
    public ArrayList<NBeanNationalInfo> national;// 国标数据

    /**
     * Named values for type, matching the codes 1 and 2 described on its field; the default 0 has
     * no constant.
     */
    public static final int IS_ORDER = 1;
    public static final int IS_STAGE = 2;
}
