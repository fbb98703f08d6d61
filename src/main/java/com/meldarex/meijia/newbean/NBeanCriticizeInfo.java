/*
 * Predefined comment option for standard acceptance: id, parent id pid as a string, comment text
 * in name, alias, timestamps and an int sort order.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

//标准验收评论
public class NBeanCriticizeInfo extends BaseBean<NBeanCriticizeInfo> implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String pid; // 父id
    public String name; //评论内容
    public String alias; //别名
    public String created_at;
    public String updated_at;
    public int sort; //排序
}
