/*
 * Order details for a chat group: address and detail address, an NBeanHXGroupCity city, renovation
 * time, an NBeanCover cover, and the current step, its progress and the next step. Each of the
 * eight private fields has exactly one setter and one getter. These store and return the reference
 * with no checks, so a null passed in comes back as null.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.NBeanHXGroupCity;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

/**
 * 群组
 */
public class NBeanHXOrder extends BaseBean<NBeanHXOrder> implements Serializable {
    private static final long serialVersionUID = 1L;


    private String address; //地址
    private String detail_address; //具体地址
    private NBeanHXGroupCity city; //城市
    private String renovation_time; //装修时间
    private NBeanCover cover; //封面
    private String step_name; //当前装修进行到那个阶段
    private String step_progress; //当前节点 ，完工/进行中
    private String next_step; //下个阶段

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    /**
     * Keeps the caller's NBeanHXGroupCity itself, so later edits to that object show through
     * getCity.
     */
    public void setCity(NBeanHXGroupCity city) {
        this.city = city;
    }

    public void setRenovation_time(String renovation_time) {
        this.renovation_time = renovation_time;
    }

    /**
     * Keeps the caller's NBeanCover itself, so later edits to that object show through getCover.
     */
    public void setCover(NBeanCover cover) {
        this.cover = cover;
    }

    public void setStep_name(String step_name) {
        this.step_name = step_name;
    }

    public void setStep_progress(String step_progress) {
        this.step_progress = step_progress;
    }

    public void setNext_step(String next_step) {
        this.next_step = next_step;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail_address() {
        return detail_address;
    }

    public NBeanHXGroupCity getCity() {
        return city;
    }

    public String getRenovation_time() {
        return renovation_time;
    }

    public NBeanCover getCover() {
        return cover;
    }

    public String getStep_name() {
        return step_name;
    }

    public String getStep_progress() {
        return step_progress;
    }

    public String getNext_step() {
        return next_step;
    }
}
