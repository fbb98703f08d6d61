/*
 * Summarizes one city's registration, quota and purchase counts, with a cover picture and a list
 * of user avatars; the counts read 0 when unset.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanQcodeCityInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    public String city_name;
    public int registration_count;  //注册量
    public int quota_count; //配额
    public int buy_count;   //已购
    public NBeanCover cover;
    public ArrayList<NBeanAvatar> user_face;
}
