/*
 * Holds one recommended design case. Its fields use the same names and types as the first fifteen
 * fields of NBeanDesignCase, without du, designer_id, isFavorite or collect_num, and toString
 * dumps them all.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanGuessYouLike implements Serializable {


    private static final long serialVersionUID = 1L;

    public long id;
    public String design_name;
    public String picture;
    public long activity_id;
    public String activity_title;
    public String city;
    public long design_style;
    public String design_style_title;
    public long quota;
    public long rooms;
    public String rooms_title;
    public String area;
    public long reserves;
    public String orig_price;
    public String price;

    /**
     * Uses String concatenation with the same quoting rule: text in single quotes, numbers bare,
     * and null text as 'null'. Inner quotes are not escaped, so a city of "Xi'an" appears as
     * city='Xi'an'.
     */
    @Override
    public String toString() {
        return "NBeanGuessYouLike{" +
                "id=" + id +
                ", design_name='" + design_name + '\'' +
                ", picture='" + picture + '\'' +
                ", activity_id=" + activity_id +
                ", activity_title='" + activity_title + '\'' +
                ", city='" + city + '\'' +
                ", design_style=" + design_style +
                ", design_style_title='" + design_style_title + '\'' +
                ", quota=" + quota +
                ", rooms=" + rooms +
                ", rooms_title='" + rooms_title + '\'' +
                ", area='" + area + '\'' +
                ", reserves=" + reserves +
                ", orig_price='" + orig_price + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
