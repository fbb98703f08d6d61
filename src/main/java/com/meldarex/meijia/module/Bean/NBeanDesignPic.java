/*
 * Holds one picture of a design case, linked to the case by case_id and tagged with a space type
 * id and title. toString dumps every field for logging.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanDesignPic extends BaseBean<NBeanDesignPic> implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public long case_id;
    /**
     * picture_id is a String while id and case_id are longs, so ids of the two kinds cannot be
     * compared without converting one of them.
     */
    public String picture_id;
    public String picture_url;
    public long space_type;
    public String space_type_title;
    public String description;


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NBeanDesignPic{");
        sb.append("id=").append(id);
        sb.append(", case_id=").append(case_id);
        sb.append(", picture_id='").append(picture_id).append('\'');
        sb.append(", picture_url='").append(picture_url).append('\'');
        sb.append(", space_type=").append(space_type);
        sb.append(", space_type_title='").append(space_type_title).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
