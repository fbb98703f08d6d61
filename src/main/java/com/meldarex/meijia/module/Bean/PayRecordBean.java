package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class PayRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String step;
    private String price;
    private String created_at;
    private String trade_no;
    private String pay_status;
    private String audit_status;

    public String getStep() {
        return step;
    }

    public String getPrice() {
        return price;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getAudit_status() {
        return audit_status;
    }
}
