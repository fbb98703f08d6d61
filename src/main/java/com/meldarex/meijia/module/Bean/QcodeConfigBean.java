/*
 * Config for the code payment flow, with prices kept as strings and three flags as booleans that
 * are false when unset. Unlike most beans here, it is not Serializable.
 */
package com.meldarex.meijia.module.Bean;

/*
 *price:价钱,old_price:旧价钱,schedule_switch:预约时间开关,city_switch:选择城市开关
alipay是是否是支付宝，1
 */
public class QcodeConfigBean {
    public String price;
    public String old_price;
    public boolean schedule_switch;
    public boolean city_switch;
    public boolean alipay;

    @Override
    public String toString() {
        // Prints schedule_switch before old_price, which differs from the declaration order.
        return "QcodeConfigBean{" +
                "price='" + price + '\'' +
                ", schedule_switch=" + schedule_switch +
                ", old_price='" + old_price + '\'' +
                ", city_switch=" + city_switch +
                ", alipay=" + alipay +
                '}';
    }
}
