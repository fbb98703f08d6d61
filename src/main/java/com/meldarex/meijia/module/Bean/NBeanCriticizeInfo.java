/*
 * One feedback option: id, parent id, name, alias, sort order, timestamps and a selection flag,
 * with a toString of every field.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 反馈内容
 */
public class NBeanCriticizeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id; // 编码
    /**
     * pid is a string while id is an int, so linking a child to its parent needs a conversion, for
     * example String.valueOf(3).equals(pid).
     */
    public String pid; // 父类编码
    public String name; // 名称
    public String alias; // 别名
    public int sort; // 排序
    public String created_at; // 创建时间
    public String updated_at; // 更新时间
    /**
     * isSelect defaults to false and is a plain field, so it is serialized together with the data
     * fields.
     */
    public boolean isSelect;

    @Override
    public String toString() {
        return "NBeanCriticizeInfo{" +
                "id=" + id +
                ", pid='" + pid + '\'' +
                ", name='" + name + '\'' +
                ", alias='" + alias + '\'' +
                ", sort=" + sort +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
