/*
 * Serializable design-case record. It embeds a DesignBean for the designer and adds cost,
 * favourite and collection counts, case name, location, reservation count and an accid. DesignBean
 * is a static nested class, so it holds no reference to an outer BeanDesign and serializes on its
 * own. Neither class declares serialVersionUID, so Java derives one from the class shape, and any
 * change to the fields makes previously serialized instances fail to deserialize.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanDesign implements Serializable {
    /**
     * Null until setDesign is called, and toString then prints design=null.
     */
    private DesignBean design;
    private int cost;
    private String kt_data;
    private int collect_num;
    /**
     * An int rather than a boolean, so callers compare numbers; this class does not define what
     * each value means.
     */
    private int isFavorite;
    private String case_name;
    private String city;
    private String address;
    /**
     * Kept as a string even though collect_num, the other count, is an int.
     */
    private String reserve_num;
    /**
     * accid appears both here and inside DesignBean, and the two values are stored independently.
     */
    private String accid;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so an unset string
        // prints as 'null'. For example, an unset case_name gives case_name='null'.
        return "BeanDesign{" +
                "design=" + design +
                ", cost=" + cost +
                ", kt_data='" + kt_data + '\'' +
                ", collect_num=" + collect_num +
                ", isFavorite=" + isFavorite +
                ", case_name='" + case_name + '\'' +
                ", city='" + city + '\'' +
                ", address='" + address + '\'' +
                ", reserve_num='" + reserve_num + '\'' +
                ", accid='" + accid + '\'' +
                '}';
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getCase_name() {
        return case_name;
    }

    public void setCase_name(String case_name) {
        this.case_name = case_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReserve_num() {
        return reserve_num;
    }

    public void setReserve_num(String reserve_num) {
        this.reserve_num = reserve_num;
    }

    public DesignBean getDesign() {
        return design;
    }

    public void setDesign(DesignBean design) {
        this.design = design;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getKt_data() {
        return kt_data;
    }

    public void setKt_data(String kt_data) {
        this.kt_data = kt_data;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * id is a long while member_id is an int, so the two identifiers have different ranges.
     */
    public static class DesignBean implements Serializable {
        private long id;
        private String avatar_id;
        private String avatar_pic;
        private String name;
        private String order_id;
        private int member_id;
        private String mobile;
        private String accid;

        @Override
        public String toString() {
            // Uses the same quoting as the outer toString: strings are quoted and numbers are
            // bare.
            return "DesignBean{" +
                    "id=" + id +
                    ", avatar_id='" + avatar_id + '\'' +
                    ", avatar_pic='" + avatar_pic + '\'' +
                    ", name='" + name + '\'' +
                    ", order_id='" + order_id + '\'' +
                    ", member_id=" + member_id +
                    ", mobile='" + mobile + '\'' +
                    ", accid='" + accid + '\'' +
                    '}';
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getAvatar_id() {
            return avatar_id;
        }

        public void setAvatar_id(String avatar_id) {
            this.avatar_id = avatar_id;
        }

        public String getAvatar_pic() {
            return avatar_pic;
        }

        public void setAvatar_pic(String avatar_pic) {
            this.avatar_pic = avatar_pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        /**
         * The accessors are not grouped in pairs; setMobile comes after setOrder_id.
         */
        public String getMobile() {
            return mobile;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }


    }
}
