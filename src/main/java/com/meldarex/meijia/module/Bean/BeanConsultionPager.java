/*
 * Serializable profile row for a consultation partner. It holds identity, avatar, city, star
 * rating, tags, consultation count, order details, cover, chat identifiers and online state. No
 * field has an initializer, so strings and objects are null and numbers are 0 until set. The class
 * has no toString override, so printing it gives Object's default form.
 */
package com.meldarex.meijia.module.Bean;

import com.meldarex.meijia.bean.BeanEvaluationTag;

import java.io.Serializable;
import java.util.List;

public class BeanConsultionPager implements Serializable {
    private static final long serialVersionUID = 398939567379997587L;

    /**
     * id and consultation_num are long, while star is an int.
     */
    private long id;
    private String name;
    private NBeanAvatar avatar;
    private BeanCity city;
    private int star;
    /**
     * The tags use BeanEvaluationTag from the separate bean package.
     */
    private List<BeanEvaluationTag> label;
    private String personal_profile;
    private long consultation_num;
    private String last_reply_time;
    private String partner_hx_id;//环信ID
    /**
     * Backs two accessor pairs, getMember_ID/setMember_ID and getMemberId/setMemberId, which read
     * and write the same value.
     */
    private String member_ID;
    private String order_id;
    /**
     * The price is kept as text, so any arithmetic needs parsing by the caller.
     */
    private String order_price; // 全包价格
    private String detail_address; // 地址
    /**
     * address and detail_address are separate fields, and nothing here keeps them consistent.
     */
    private String address; // 地址
    private NBeanCover cover;
    private String chat_group_id;//群组ID

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    /**
     * Declared between accessors, but it is an ordinary instance field like the others.
     */
    private String online;

    public String getChat_type() {
        return chat_type;
    }

    public String getChat_group_id() {
        return chat_group_id;
    }

    public void setChat_group_id(String chat_group_id) {
        this.chat_group_id = chat_group_id;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    /**
     * Like online, this field sits among the methods, and its values are not checked here.
     */
    private String chat_type;

    public String getMember_ID() {
        return member_ID;
    }

    public void setMember_ID(String member_ID) {
        this.member_ID = member_ID;
    }

    public NBeanCover getCover() {
        return cover;
    }

    public void setCover(NBeanCover cover) {
        this.cover = cover;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NBeanAvatar getAvatar() {
        return avatar;
    }

    public void setAvatar(NBeanAvatar avatar) {
        this.avatar = avatar;
    }

    public BeanCity getCity() {
        return city;
    }

    public void setCity(BeanCity city) {
        this.city = city;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public List<BeanEvaluationTag> getLabel() {
        return label;
    }

    public void setLabel(List<BeanEvaluationTag> label) {
        this.label = label;
    }

    public String getPersonal_profile() {
        return personal_profile;
    }

    public void setPersonal_profile(String personal_profile) {
        this.personal_profile = personal_profile;
    }

    public long getConsultation_num() {
        return consultation_num;
    }

    public void setConsultation_num(long consultation_num) {
        this.consultation_num = consultation_num;
    }

    public String getLast_reply_time() {
        return last_reply_time;
    }

    public void setLast_reply_time(String last_reply_time) {
        this.last_reply_time = last_reply_time;
    }

    public String getPartner_hx_id() {
        return partner_hx_id;
    }

    public void setPartner_hx_id(String partner_hx_id) {
        this.partner_hx_id = partner_hx_id;
    }

    /**
     * Alias of setMember_ID; both write member_ID.
     */
    public void setMemberId(String member_ID) {
        this.member_ID = member_ID;
    }

    public String getMemberId() {
        return member_ID;
    }
}
