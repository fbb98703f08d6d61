/*
 * Contract summary held as all-string fields: contract id, signing instructions, the signer's
 * name, phone and card number, the contractor's name and phone, creation time, step and total
 * price.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanContractDetail extends BaseBean<NBeanContractDetail> implements Serializable {
    private static final long serialVersionUID = 1L;

    public String contract_id;
    public String signatureinstructions;
    public String realname;
    public String mobile;
    public String card_no;
    public String contractor_name;
    public String contractor_mobile;
    public String created_at;
    public String step;
    public String total_price;
}
