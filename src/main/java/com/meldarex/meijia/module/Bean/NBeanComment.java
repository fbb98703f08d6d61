/*
 * Carries three integer scores, review text and a list of NBeanUserFile pictures. The scores read
 * 0 and pictures reads null until set.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanComment implements Serializable {
    private static final long serialVersionUID = 1L;
    public int skill_score; // 技能得分
    public int efficiency_score; // 效率得分
    public int service_score; // 服务得分
    public String content; // 评价描述
    public ArrayList<NBeanUserFile> pictures; // 评价图片
}
