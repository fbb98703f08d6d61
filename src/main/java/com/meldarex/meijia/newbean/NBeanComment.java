/*
 * Review left on an order: three int scores for service, efficiency and skill, free text content,
 * and an ArrayList of NBeanUserFile pictures. NBeanCaseOrder holds one in its comment field.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanComment extends BaseBean<NBeanCaseOrder> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * content
     * service_score
     * efficiency_score
     * skill_score
     */

    public int service_score;
    public int efficiency_score;
    public int skill_score;
    public String content;
    public ArrayList<NBeanUserFile> pictures;
}
