/*
 * Public serializable fields for a contract id, download url, procedure url, category id and url.
 * The serialVersionUID is public and has the same value as NBeanCover's.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanContractPdf implements Serializable {

    public static final long serialVersionUID = -8308469409567238172L;
    public String contract_id;
    public String down_url;
    public String procedure_url;
    public String category_id;
    public String url;


}
