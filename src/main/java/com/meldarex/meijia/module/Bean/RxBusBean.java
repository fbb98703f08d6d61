/*
 * Event sent over the rx bus. The code field tells receivers which payload field to read: matrix
 * for 100, nBeanCoupons for 200.
 */
package com.meldarex.meijia.module.Bean;

import android.graphics.Matrix;

/**
 *类描述：rxbus
 */

public class RxBusBean {
    private int code;//100是修改图片的旋转角度，200是推le推优惠券列表
    private String msg;//通知的消息
    /**
     * Matrix is mutable and passed by reference, so a receiver that changes it also changes the
     * sender's matrix.
     */
    private Matrix matrix;//放置图片的旋转角度
    private NBeanCoupons nBeanCoupons;
    private String module;
    private String ass_id;

    @Override
    public String toString() {
        return "RxBusBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", matrix=" + matrix +
                ", nBeanCoupons=" + nBeanCoupons +
                ", module='" + module + '\'' +
                ", ass_id='" + ass_id + '\'' +
                '}';
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Stores the instance as given, so copy it first if the sender keeps editing it.
     */
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The accessor name follows the field name, hence getnBeanCoupons.
     */
    public NBeanCoupons getnBeanCoupons() {
        return nBeanCoupons;
    }

    public void setnBeanCoupons(NBeanCoupons nBeanCoupons) {
        this.nBeanCoupons = nBeanCoupons;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAss_id() {
        return ass_id;
    }

    public void setAss_id(String ass_id) {
        this.ass_id = ass_id;
    }
}
