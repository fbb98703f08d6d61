/*
 * Holds one reward instruction entry: an id, title, content, an int sort key and timestamps.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanRewardInstruction implements Serializable{
    private static final long serialVersionUID = 1L;
    public int id;
    public String title;
    public String content;
    /**
     * sort is a plain int and nothing here orders entries by it; code that shows the entries
     * decides how to use it.
     */
    public int sort;
    public String created_at;
    public String updated_at;

    /**
     * toString prints every field and wraps the text ones in quotes.
     */
    @Override
    public String toString() {
        return "NBeanRewardInstruction{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", sort=" + sort +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
