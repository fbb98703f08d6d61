/*
 * Carries one design listing: name, picture, activity, city, designer id, style, quota, rooms,
 * area, reservations and prices, each with a snake_case setter and getter. Style and rooms each
 * appear twice, once as an int and once as a separate title string. Area and both prices are held
 * as strings, so any arithmetic needs parsing first. The class is not Serializable and has no
 * toString.
 */
package com.meldarex.meijia.module.Bean;

public class DesignBean {
    /**
     * The int fields default to 0, so an id or designer_id that was never set reads the same as an
     * explicit 0.
     */
    private int id;
    private String design_name;
    private String picture;
    private int activity_id;
    private String activity_title;
    private String city;
    private int designer_id;
    /**
     * design_style and design_style_title are set separately, and nothing here keeps the code and
     * its title in step.
     */
    private int design_style;
    private String design_style_title;
    private int quota;
    private int rooms;
    private String rooms_title;
    private String area;
    private int reserves;
    /**
     * Both prices are strings. Compare them numerically only after parsing: Double.parseDouble on
     * a value such as "12,5" throws NumberFormatException.
     */
    private String orig_price;
    private String price;

    /**
     * All setters come first, then the getters in the same field order. Each one only assigns or
     * returns its field, with no validation.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setDesign_name(String design_name) {
        this.design_name = design_name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDesigner_id(int designer_id) {
        this.designer_id = designer_id;
    }

    public void setDesign_style(int design_style) {
        this.design_style = design_style;
    }

    public void setDesign_style_title(String design_style_title) {
        this.design_style_title = design_style_title;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public void setRooms(int rooms) {
        this.rooms = rooms;
    }

    public void setRooms_title(String rooms_title) {
        this.rooms_title = rooms_title;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setReserves(int reserves) {
        this.reserves = reserves;
    }

    public void setOrig_price(String orig_price) {
        this.orig_price = orig_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public String getDesign_name() {
        return design_name;
    }

    public String getPicture() {
        return picture;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public String getCity() {
        return city;
    }

    public int getDesigner_id() {
        return designer_id;
    }

    public int getDesign_style() {
        return design_style;
    }

    public String getDesign_style_title() {
        return design_style_title;
    }

    public int getQuota() {
        return quota;
    }

    public int getRooms() {
        return rooms;
    }

    public String getRooms_title() {
        return rooms_title;
    }

    public String getArea() {
        return area;
    }

    public int getReserves() {
        return reserves;
    }

    public String getOrig_price() {
        return orig_price;
    }

    public String getPrice() {
        return price;
    }
}
