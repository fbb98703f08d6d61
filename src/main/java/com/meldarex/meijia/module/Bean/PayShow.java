/*
 * Holds per-order flags that say which payment options may be shown, as strings such as the "1" in
 * the sample above, plus the order id. Each field has a getter and a setter.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 是否可以支付
 */

public class PayShow implements Serializable{

    //"show": {
    //			"deposit_show" : "1",
    //        "is_first_show": "1",
    //        "is_end_show": "1",
    //        "is_bgd_show": "1"
    //    }


    private String deposit_show;
    private String is_first_show;
    private String is_end_show;
    private String is_bgd_show;
    /**
     * Not part of the sample show object; kept beside the flags so they stay tied to one order.
     */
    private String order_id;

    @Override
    public String toString() {
        // Names every field with its value in quotes, for logging.
        return "PayShow{" +
                "deposit_show='" + deposit_show + '\'' +
                ", is_first_show='" + is_first_show + '\'' +
                ", is_end_show='" + is_end_show + '\'' +
                ", is_bgd_show='" + is_bgd_show + '\'' +
                ", order_id='" + order_id + '\'' +
                '}';
    }

    /**
     * Returns the raw string, so compare it as text, because this class never turns it into a
     * number.
     */
    public String getDeposit_show() {
        return deposit_show;
    }

    public void setDeposit_show(String deposit_show) {
        this.deposit_show = deposit_show;
    }

    public String getIs_first_show() {
        return is_first_show;
    }

    public void setIs_first_show(String is_first_show) {
        this.is_first_show = is_first_show;
    }

    public String getIs_end_show() {
        return is_end_show;
    }

    public void setIs_end_show(String is_end_show) {
        this.is_end_show = is_end_show;
    }

    public String getIs_bgd_show() {
        return is_bgd_show;
    }

    public void setIs_bgd_show(String is_bgd_show) {
        this.is_bgd_show = is_bgd_show;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
