/*
 * Reply wrapper whose data holds one share content object.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class ShareContentReturn implements Serializable {

    private static final long serialVersionUID = 1L;

    public String message;

    public int status;

    public NBeanShareContent data;

}
