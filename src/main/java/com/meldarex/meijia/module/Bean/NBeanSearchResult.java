/*
 * Holds a search's total count as a long, together with the result entries.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NBeanSearchResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public long count;
    public ArrayList<NBeanSearchresultLists> lists;
}
