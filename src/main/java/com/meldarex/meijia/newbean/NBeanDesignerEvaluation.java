/*
 * One evaluation of a designer: a long id, the text in info, the reviewer's avatar path and id, a
 * nickname, and datetime as a string.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanDesignerEvaluation extends BaseBean<NBeanDesignerEvaluation> implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String info;
    public String avatar_pic;
    public String avatar_id;
    public String datetime;
    public String nickname;
}
