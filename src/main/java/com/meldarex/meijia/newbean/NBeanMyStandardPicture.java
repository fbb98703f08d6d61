/*
 * A user's own standard picture record, keeping the picture's id as a string and the full
 * NBeanStandardPicture object beside it.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanMyStandardPicture extends BaseBean<NBeanMyStandardPicture> implements Serializable {
    private static final long serialVersionUID = 2167102045059669843L;
    public String id;
    public String standard_picture_id;
    public String created_at;
    public NBeanStandardPicture standard_picture;
}
