/*
 * Describes one photo in an album: its cover image, stage standard, reward flags and timestamps,
 * plus two ids kept under the custom-fields marker.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 照片
 */
public class NBeanPicture implements Serializable {
    private static final long serialVersionUID = 6430585141907597276L;
    /**
     * id starts at -1, so an instance whose id was never assigned can be told apart from a real id
     * of 0.
     */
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
    //=================自定义参数==================//
    public String stage_standard_id;
    public String order_id;

}
