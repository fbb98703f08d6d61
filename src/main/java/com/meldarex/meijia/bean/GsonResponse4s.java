/*
 * Generic holder for a list of T; because of erasure, the element type is not known at runtime.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class GsonResponse4s<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
