/*
 * Records one payment entry with six strings: step, price, creation time, trade number, payment
 * status and audit status.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class PayRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String step;
    /**
     * Price is text, so callers parse it before doing arithmetic; a null price fails at that
     * parse.
     */
    private String price;
    private String created_at;
    private String trade_no;
    /**
     * Payment status and audit status are separate fields, each set on its own; this class does
     * not derive one from the other.
     */
    private String pay_status;
    private String audit_status;

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(String audit_status) {
        this.audit_status = audit_status;
    }
}
