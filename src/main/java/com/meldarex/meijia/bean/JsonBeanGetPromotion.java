/*
 * Adds one FlashSale field named data to JsonBeanBase; writing this bean with Java serialization
 * also needs the FlashSale instance it holds to be serializable at run time.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class JsonBeanGetPromotion extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private FlashSale data;

    public FlashSale getData() {
        return data;
    }

    public void setData(FlashSale data) {
        this.data = data;
    }
}
