/*
 * One national-standard entry with title and content, held in the national list of NBeanStepInfo,
 * together with its related pictures.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanNationalInfo extends BaseBean<NBeanNationalInfo> implements Serializable {
    private static final long serialVersionUID = 3064515883847048183L;
    public String created_at;
    public String title;
    public String standard_picture_id;
    /**
     * Wraps the user's own record, while the three NBeanStandardPicture fields below hold bare
     * pictures; any of them may be null.
     */
    public NBeanMyStandardPicture my_standard;
    public String content;
    public String id;
    public NBeanStandardPicture standard_picture;
    public NBeanStandardPicture my_standard_pictures;
    public NBeanStandardPicture pictures;
}
