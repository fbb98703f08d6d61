/*
 * Declares a serializable type with no fields, so instances carry no state.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanPackagePictureEplain implements Serializable {
    private static final long serialVersionUID = 1L;

}
