/*
 * Carries two string identifiers, id and partnerId, each assigned through its setter and kept for
 * serialization with the bean.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class EvaRecordBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String partnerId;

    public void setId(String id) {
        this.id = id;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }
}
