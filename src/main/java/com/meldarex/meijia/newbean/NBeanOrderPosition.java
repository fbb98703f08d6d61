/*
 * A serializable wrapper around a public list of NBeanPositionObj entries, which is null until
 * set.
 */
package com.meldarex.meijia.newbean;

import java.io.Serializable;
import java.util.List;

public class NBeanOrderPosition implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<NBeanPositionObj> list;
}
