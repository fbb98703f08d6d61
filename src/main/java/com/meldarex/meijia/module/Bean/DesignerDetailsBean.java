/*
 * Holds a designer's profile: ratings, account id, contact, avatar, style, honor, counters and
 * memo, plus lists of comments and cases and an array of record strings. The fields are public and
 * some also have accessors, so code may reach them either way. The accessor names do not always
 * follow the field names.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class DesignerDetailsBean implements Serializable {

    public int id;
    /**
     * star has a getter and setter, but star_num has neither and must be read through the public
     * field.
     */
    public double star;
    public double star_num;
    public String accid;
    public String mobile;
    public String avatar;
    /**
     * The getter for is_collent is named is_collent() rather than isX or getX, so
     * bean-introspection tools derive a property name from the text after "is", not from the field
     * name.
     */
    public boolean is_collent;
    public String name;
    public String style;
    public String honor;
    public int reserve_num;
    public int service_num;
    public int view_num;
    public String memo;
    /**
     * comment_list is reached through getCommentlist and setCommentlist, whose names drop the
     * underscore, while case_list and record have accessors matching their field names.
     */
    public ArrayList<DesignerDetailsCommentList> comment_list;

    public ArrayList<DesignerDetailsCaseList> getCase_list() {
        return case_list;
    }

    public void setCase_list(ArrayList<DesignerDetailsCaseList> case_list) {
        this.case_list = case_list;
    }

    public ArrayList<DesignerDetailsCaseList> case_list;

    /**
     * getRecord returns the array itself, not a copy, so element changes made by the caller show
     * up in this bean.
     */
    public String[] getRecord() {
        return record;
    }

    public void setRecord(String[] record) {
        this.record = record;
    }

    public String[] record;

    @Override
    public String toString() {
        // Arrays.toString prints each element of record, or "null" when the array is null, instead
        // of the array's identity hash.
        return "DesignerDetailsBean{" +
                "id=" + id +
                ", star=" + star +
                ", star_num=" + star_num +
                ", accid='" + accid + '\'' +
                ", record=" + Arrays.toString(record) +
                ", is_collent=" + is_collent +
                ", mobile='" + mobile + '\'' +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", style='" + style + '\'' +
                ", honor='" + honor + '\'' +
                ", reserve_num=" + reserve_num +
                ", service_num=" + service_num +
                ", view_num=" + view_num +
                ", memo='" + memo + '\'' +
                ", comment_list=" + comment_list +
                ", case_list=" + case_list +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getStar() {
        return star;
    }

    public void setStar(double star) {
        this.star = star;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public boolean is_collent() {
        return is_collent;
    }

    public void setIs_collent(boolean is_collent) {
        this.is_collent = is_collent;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public int getReserve_num() {
        return reserve_num;
    }

    public void setReserve_num(int reserve_num) {
        this.reserve_num = reserve_num;
    }

    public int getService_num() {
        return service_num;
    }

    public void setService_num(int service_num) {
        this.service_num = service_num;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }



    public ArrayList<DesignerDetailsCommentList> getCommentlist() {
        return comment_list;
    }

    /**
     * Stores the caller's list reference as given, so later additions to that list are visible
     * through getCommentlist.
     */
    public void setCommentlist(ArrayList<DesignerDetailsCommentList> commentlist) {
        this.comment_list = commentlist;
    }

}
