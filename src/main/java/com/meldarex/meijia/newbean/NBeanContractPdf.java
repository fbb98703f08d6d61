/*
 * Links for a contract signature document: a view url, a download url and a procedure url,
 * alongside the contract and category ids.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

/**
 * 合同签章
 */
public class NBeanContractPdf extends BaseBean<NBeanContractPdf> implements Serializable {
    public static final long serialVersionUID = -8308469409567238172L;


    public String contract_id;
    public String category_id;
    public String url;
    public String down_url;
    public String procedure_url;
}
