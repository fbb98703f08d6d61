/*
 * Carries the parameters of a payment request as public serializable fields: app id, partner id,
 * nonce string, prepay id, int timestamp and signature. toString lists all six.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class LinkBean implements Serializable {
    // 应用ID
    public String appid;
    // PartnerID
    public String partnerid;
    // 随机串
    public String noncestr;
    // 支付预付Id
    public String prepayid;
    // 时间戳
    public int timestamp;
    // 签名
    public String sign;

    @Override
    public String toString() {
        // toString includes sign in full, so logging this object writes out the signature value.
        return "LinkBean{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", timestamp=" + timestamp +
                ", sign='" + sign + '\'' +
                '}';
    }
}
