/*
 * A serializable type with no fields, so instances carry no data.
 */
package com.meldarex.meijia.newbean;

import java.io.Serializable;

public class NBeanAcceptOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

}
