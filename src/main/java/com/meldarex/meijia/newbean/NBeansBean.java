/*
 * A generic serializable response wrapper with success and empty flags plus a list of T items. The
 * flags are separate fields, so empty is not derived from data.
 */
package com.meldarex.meijia.newbean;

import java.io.Serializable;
import java.util.List;

public class NBeansBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean success;
    public boolean empty;
    public List<T> data;

    public boolean isSuccess() {
        return success;
    }

    public boolean isEmpty() {
        return empty;
    }

    public List<T> getData() {
        return data;
    }
}
