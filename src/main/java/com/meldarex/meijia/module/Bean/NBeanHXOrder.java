/*
 * Holds one order's address, city, renovation date, live cover and step fields in private fields.
 * Each field has a setter and a getter that store and return the reference unchanged. No setter
 * copies its argument, so if a caller later mutates an NBeanHXGroupCity or NBeanCover it passed
 * in, this order sees the change.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanHXOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String detail_address;
    private NBeanHXGroupCity city;
    private String renovation_time; // 装修日期
    private NBeanCover cover; // 直播封面
    private String step_name; // 当前装修阶段
    /**
     * Progress is a String, so any percentage arithmetic must parse it first and handle text that
     * is not numeric.
     */
    private String step_progress; // 当前装修进度
    private String next_step;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDetail_address(String detail_address) {
        this.detail_address = detail_address;
    }

    public void setCity(NBeanHXGroupCity city) {
        this.city = city;
    }

    public void setRenovation_time(String renovation_time) {
        this.renovation_time = renovation_time;
    }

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
