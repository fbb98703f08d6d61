/*
 * Per-city counts of purchases, quota and registrations, with the city name, a cover image and a
 * list of user avatars.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanQcodeCityInfo extends BaseBean<NBeanQcodeCityInfo> implements Serializable {
    private static final long serialVersionUID = 1L;
    public int buy_count, quota_count, registration_count;
    public String city_name;
    public ArrayList<NBeanAvatar> user_face;
    public NBeanCover cover;
}
