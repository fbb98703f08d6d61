/*
 * Payment result where only link is public; order_id, subject, body and price are private with no
 * accessors, so in this class they surface only in toString.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class PayBeanResult implements Serializable {
    private String order_id;
    private String subject;
    private String body;
    private int price;
    public String link;//相对连接

    @Override
    public String toString() {
        return "PayBeanResult{" +
                "order_id='" + order_id + '\'' +
                ", subject='" + subject + '\'' +
                ", body='" + body + '\'' +
                ", price=" + price +
                ", link=" + link +
                '}';
    }
}
