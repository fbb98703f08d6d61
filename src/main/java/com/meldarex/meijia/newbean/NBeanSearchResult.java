/*
 * A list of found room entries with a separate long count that is stored as given, not derived
 * from the list.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanSearchResult extends BaseBean<NBeanSearchResult> implements Serializable {
    private static final long serialVersionUID = 1L;
    public ArrayList<NBeanSearchresultLists> lists;
    public long count;
}
