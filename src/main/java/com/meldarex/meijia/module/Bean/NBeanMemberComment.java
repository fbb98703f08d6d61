/*
 * Holds a member comment with a long score, text, time, special comment and a double money amount,
 * and toString dumps all five fields.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 成员评论
 */
public class NBeanMemberComment implements Serializable {

    public static final long serialVersionUID = 1L;

    public long score; // 得分
    public String content; // 评论内容
    public String created_at; // 评论时间
    public String member_comment; // 专项评论
    /**
     * A double, so toString uses Double.toString; for example, 12.5 prints as money=12.5.
     */
    public double money; // 相关费用

    @Override
    public String toString() {
        return "NBeanMemberComment{" +
                "score=" + score +
                ", content='" + content + '\'' +
                ", created_at='" + created_at + '\'' +
                ", member_comment='" + member_comment + '\'' +
                ", money=" + money +
                '}';
    }
}
