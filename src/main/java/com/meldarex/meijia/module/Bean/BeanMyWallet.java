/*
 * Groups a user's wallet summary: red packet, coupon and privilege card entries as nested static
 * classes, plus a cash amount kept as text. The outer object only holds references to the three
 * nested objects, which callers fill in through setters. Outer fields start as null, and no
 * accessor checks its input. The nested classes have no link back to the wallet, so each can be
 * built on its own and then attached.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 我的钱包
 */
public class BeanMyWallet implements Serializable {

    /**
     * Explicit stream version id for the outer class; changing it makes wallets serialized under
     * the old id fail to load.
     */
    private static final long serialVersionUID     = 2L;

    /**
     * 红包
     */
    private RedPacketBean red_packet;
    /**
     * 优惠券
     */
    private CouponBean coupon;
    /**
     * 金色会员卡
     */
    private PrivilegeBean privilege;
    /**
     * 现金账户
     */
    private String cash;

    @Override
    public String toString() {
        // red_packet and privilege print in Object's default class-name@hash form because their
        // classes define no toString, while coupon shows its status and count. cash is wrapped in
        // single quotes, so an unset value prints as cash='null'.
        return "BeanMyWallet{" +
                "red_packet=" + red_packet +
                ", coupon=" + coupon +
                ", privilege=" + privilege +
                ", cash='" + cash + '\'' +
                '}';
    }

    public void setRed_packet(RedPacketBean red_packet) {
        this.red_packet = red_packet;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public void setPrivilege(PrivilegeBean privilege) {
        this.privilege = privilege;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public RedPacketBean getRed_packet() {
        return red_packet;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public PrivilegeBean getPrivilege() {
        return privilege;
    }

    public String getCash() {
        return cash;
    }

    /**
     * The nested beans implement Serializable, so a wallet whose red_packet, coupon or privilege
     * is non-null can be serialized.
     */
    public static class RedPacketBean implements Serializable {
        private String status;
        /**
         * The primitive count defaults to 0 and cannot be null, unlike the String status beside
         * it.
         */
        private int count;

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getStatus() {
            return status;
        }

        public int getCount() {
            return count;
        }
    }

    public static class CouponBean implements Serializable {
        /**
         * 0:不显示,1显示
         */
        private String status;

        private int count;

        @Override
        public String toString() {
            // For status "1" and count 3 this gives CouponBean{status='1', count=3}; an unset
            // status shows as 'null'.
            return "CouponBean{" +
                    "status='" + status + '\'' +
                    ", count=" + count +
                    '}';
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getStatus() {
            return status;
        }

        public int getCount() {
            return count;
        }
    }

    public static class PrivilegeBean implements Serializable {
        /**
         * 0,不显示,1显示
         */
        private String status;
        private String url;
        /**
         * 图片
         */
        private String share_picture;
        /**
         * share_title, share_content and share_url, together with share_picture, hold the text and
         * link used for sharing this card; each is plain data with no check.
         */
        private String share_title;
        private String share_content;
        private String share_url;

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShare_picture(String share_picture) {
            this.share_picture = share_picture;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public String getShare_picture() {
            return share_picture;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
