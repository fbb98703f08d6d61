/*
 * Holds one page of paged results: the total count, page size, last page, links to neighbouring
 * pages and the list of NBeanLiveShowData entries.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NBeanLiveShow extends BaseBean<NBeanLiveShow> implements Serializable{
    private static final long serialVersionUID = 1L;
    public int total;
    /**
     * per_page is a String while total and last_page are ints, so parse it before any page
     * arithmetic.
     */
    public String per_page;
    public int last_page;
    public String next_page_url;
    public int form;
    public List<NBeanLiveShowData> data;
    public int to;
    public String prev_page_url;
}
