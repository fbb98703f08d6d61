/*
 * Has the same fields and serialVersionUID as NBeanPicture. Its stage_standard field is of its own
 * type, so instances can nest, and a chain ends where that field is null. id starts at -1.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 照片
 */
public class NBeanStageStandard implements Serializable {
    private static final long serialVersionUID = 6430585141907597276L;
    public int id = -1;
    public int album_id;
    public String picture_id;
    public String content;
    public String created_at;
    public NBeanCover pictures;
    public NBeanStageStandard stage_standard;
    public String name;
    public boolean reward;
    public boolean overtime_reward;
    public String updated_at;
    public String stage_standard_id;
    public String order_id;
}
