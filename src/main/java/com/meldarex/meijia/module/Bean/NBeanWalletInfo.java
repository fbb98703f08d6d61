/*
 * Carries wallet description data in public String fields, including count, which is kept as text
 * rather than as a number.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 名称：NBeanWalletInfo
 * 描述：钱包说明
 */
public class NBeanWalletInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public String status;
    public String share_btn;
    public String share_url;
    public String share_title;
    public String share_content;
    public String share_picture;
    public String count;

}
