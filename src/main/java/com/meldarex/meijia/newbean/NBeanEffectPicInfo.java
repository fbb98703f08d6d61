/*
 * Effect picture acceptance entry: id, order id, a type string naming who completed the step, a
 * summary, timestamps and a list of NBeanPicture items.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.List;

//效果图验收
public class NBeanEffectPicInfo extends BaseBean<NBeanEffectPicInfo> implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String order_id;
    public String type; //测量complete_member:业主,complete_worker:工人工长,complete_design:设计师,complete_supervisor：验收通过
    public String summary; //测量和验收才有的信息
    public String created_at;
    public String updated_at;
    public List<NBeanPicture> picture_lists;

}
