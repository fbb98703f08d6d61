/*
 * One picture record with image, stage standard, name, text, album id and two reward flags;
 * NBeanLogInfo lists these.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanPicture extends BaseBean<NBeanPicture> implements Serializable {
    private static final long serialVersionUID = 6430585141907597276L;

    /**
     * Only id starts at -1 as its unset value; album_id still defaults to 0.
     */
    public int id = -1, album_id;
    public boolean reward, overtime_reward;
    public String created_at, stage_standard_id, updated_at, order_id, picture_id;
    public NBeanStageStandard stage_standard;
    public NBeanCover pictures;
    public String content;
    public String name;
}
