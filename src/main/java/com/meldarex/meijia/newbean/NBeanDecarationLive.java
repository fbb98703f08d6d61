/*
 * Decoration live entry with a title, content, cover picture, case url and goods package. Area,
 * decoration time and bedroom count are stored too, the latter two as ints, along with share text,
 * a cover string list and the member. The static factory turns one JSON object into a bean.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

public class NBeanDecarationLive extends BaseBean<NBeanDecarationLive> implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * id
     * title
     * content
     * picture
     * case_url
     * goods_package
     * area
     * decoration_time
     * bedroom_count
     */

    public String id;
    public String title;
    public String content;
    public NBeanCover picture;
    public String case_url;
    public NBeanPackage goods_package;
    public String acreage_property;
    public int decoration_time;
    public int bedroom_count;
    public String share_title;
    public String share_content;
    public String share_pic;
    public List<String> cover;
    public NBeanMember member;

    /**
     * 由直播列表接口返回的 json 生成Bean，列表由 GetListBean 取得
     */
    public static NBeanDecarationLive GetNBeanDecarationLive(JSONObject response) {
        // A fresh bean is built on each call, so no state is shared between results.
        NBeanDecarationLive bean = new NBeanDecarationLive();
        // The JSON object is rendered back to text with toString and handed with the class to the
        // inherited fill; a null response throws NullPointerException here, before fill runs.
        bean.fill(response.toString(), NBeanDecarationLive.class);
        return bean;
    }
}
