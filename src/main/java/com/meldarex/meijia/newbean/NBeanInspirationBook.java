/*
 * Inspiration book card: an int idea_books_id, an NBeanCover cover with storage and url, a title,
 * a label string and a summary.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanInspirationBook extends BaseBean<NBeanInspirationBook> implements Serializable
{
    private static final long serialVersionUID = -7087472108782241058L;

    /**
     * {
     id:4,
     cover:{
     storage:Object,
     url:url
     },
     title:logogramme,
     label:96平米 3室1厅 北欧,
     summary:基于在天猫双床网购...
     }
     */

    public int idea_books_id;
    public NBeanCover cover;
    public String title;
    public String label;
    public String summary;
}
