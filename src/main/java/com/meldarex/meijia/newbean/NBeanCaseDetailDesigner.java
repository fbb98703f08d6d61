/*
 * Designer profile for a case detail: name, personal info, avatar path and avatar id as strings,
 * and a numeric id held as a long.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanCaseDetailDesigner extends BaseBean<NBeanCaseDetailDesigner> implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name; //设计师名字
    public String memo; //设计师个人信息
    public String avatar_pic; //设计师头像路径
    public String avatar_id; //设计师头像id
    public long id;
}
