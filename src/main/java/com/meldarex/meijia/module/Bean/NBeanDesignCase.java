/*
 * Describes one design case in a list: identity, picture, activity, city, style, layout, rooms,
 * area, reservation count, prices, designer id and favorite and collect counts. Every field is
 * public and also has a plain getter and setter, so callers may use either route. The setters only
 * assign and do no checking, so both routes give the same result. toString renders every field in
 * declaration order.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 设计列表
 */
public class NBeanDesignCase  implements Serializable{

    /**
     * Fixed at 1L, so older serialized instances stay readable only while field names and types
     * stay compatible; changing a field's type breaks reading earlier streams.
     */
    private static final long serialVersionUID = 1L;

    public long id;
    public String design_name; // 案列名字
    public String picture;
    public long activity_id; // 活动id
    public String activity_title;
    public String city; // 城市
    public long design_style; // 设计风格ID
    public String design_style_title;
    public long quota; // 户型ID
    public long rooms; // 房间的数量
    public String rooms_title;
    public String area; // 面积
    public long reserves; // 预约
    /**
     * Prices are kept as Strings exactly as assigned, so sorting or summing them needs explicit
     * parsing; as text, "100" and "100.00" compare unequal.
     */
    public String orig_price; // 原价
    public String price; // 当前价格
    public String du; // 度
    public long designer_id; // 设计者ID
    /**
     * A long rather than a boolean, and nothing in this class limits it to 0 or 1, so callers
     * should not assume only those two values.
     */
    public long isFavorite; // 是否関注
    public long collect_num;

    /**
     * Accessor names keep the field's underscores, as in getDesign_name, so JavaBeans
     * introspection reports property names spelled exactly like the fields, such as design_name
     * and isFavorite.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDesign_name() {
        return design_name;
    }

    public void setDesign_name(String design_name) {
        this.design_name = design_name;
    }

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public long getDesign_style() {
        return design_style;
    }

    public void setDesign_style(long design_style) {
        this.design_style = design_style;
    }

    public String getDesign_style_title() {
        return design_style_title;
    }

    public void setDesign_style_title(String design_style_title) {
        this.design_style_title = design_style_title;
    }

    public long getRooms() {
        return rooms;
    }

    public void setRooms(long rooms) {
        this.rooms = rooms;
    }

    public long getQuota() {
        return quota;
    }

    public void setQuota(long quota) {
        this.quota = quota;
    }

    public String getRooms_title() {
        return rooms_title;
    }

    public void setRooms_title(String rooms_title) {
        this.rooms_title = rooms_title;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public long getReserves() {
        return reserves;
    }

    public void setReserves(long reserves) {
        this.reserves = reserves;
    }

    public String getOrig_price() {
        return orig_price;
    }

    public void setOrig_price(String orig_price) {
        this.orig_price = orig_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getDesigner_id() {
        return designer_id;
    }

    public void setDesigner_id(long designer_id) {
        this.designer_id = designer_id;
    }

    public String getDu() {
        return du;
    }

    public void setDu(String du) {
        this.du = du;
    }

    public long getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(long isFavorite) {
        this.isFavorite = isFavorite;
    }

    public long getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(long collect_num) {
        this.collect_num = collect_num;
    }

    /**
     * Builds a one-line dump of all fields in declaration order. String fields are wrapped in
     * single quotes and numbers are not, and a null String prints as 'null'. For example, id 3
     * with design_name "Loft" and everything else left at defaults gives NBeanDesignCase{id=3,
     * design_name='Loft', picture='null', activity_id=0, ... collect_num=0}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NBeanDesignCase{");
        sb.append("id=").append(id);
        sb.append(", design_name='").append(design_name).append('\'');
        sb.append(", picture='").append(picture).append('\'');
        sb.append(", activity_id=").append(activity_id);
        sb.append(", activity_title='").append(activity_title).append('\'');
        sb.append(", city='").append(city).append('\'');
        sb.append(", design_style=").append(design_style);
        sb.append(", design_style_title='").append(design_style_title).append('\'');
        sb.append(", quota=").append(quota);
        sb.append(", rooms=").append(rooms);
        sb.append(", rooms_title='").append(rooms_title).append('\'');
        sb.append(", area='").append(area).append('\'');
        sb.append(", reserves=").append(reserves);
        sb.append(", orig_price='").append(orig_price).append('\'');
        sb.append(", price='").append(price).append('\'');
        sb.append(", du='").append(du).append('\'');
        sb.append(", designer_id=").append(designer_id);
        sb.append(", isFavorite=").append(isFavorite);
        sb.append(", collect_num=").append(collect_num);
        sb.append('}');
        return sb.toString();
    }
}
