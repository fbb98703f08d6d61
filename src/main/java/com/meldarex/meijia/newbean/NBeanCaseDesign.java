/*
 * Gathers one design case page: the NBeanDesignData core, its designer, and three lists of
 * evaluations, per-space pictures and guess-you-like suggestions, each null until assigned.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NBeanCaseDesign extends BaseBean<NBeanCaseDesign> implements Serializable {
    private static final long serialVersionUID = 1L;
    public NBeanDesignData design_data;
    public List<NBeanDesignerEvaluation> design_comment;
    public List<NBeanDesignPic> design_picture;
    public List<NBeanGuessYouLike> guess;
    public NBeanCaseDetailDesigner designer;

}
