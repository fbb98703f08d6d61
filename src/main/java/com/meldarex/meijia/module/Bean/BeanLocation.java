/*
 * Serializable area inside a city, holding a parent id, a name, a prefix and the owning BeanCity.
 * Numbers start at 0, strings at "" and city at null.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanLocation implements Serializable {
    private static final long serialVersionUID = 3468133362491298230L;

    private Integer id = 0; 				// 位置ID
    /**
     * The parent is referenced only by its numeric id; the parent object itself is not held here.
     */
    private Integer pid = 0; 				// 父ID
    private String name = "";				// 位置名稱
    private String prefix = ""; // 前綴
    /**
     * Holds the full city object, and that city's area list can in turn hold BeanLocation entries.
     */
    private BeanCity city = null; // 所屬城市

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public BeanCity getCity() {
        return city;
    }

    public void setCity(BeanCity city) {
        this.city = city;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("BeanLocation [\n");
        result.append("id=" + id + "\n");
        result.append("pid=" + pid + "\n");
        result.append("name=" + name + "\n");
        result.append("prefix=" + prefix + "\n");
        // Prints the city through BeanCity.toString, which prints its area list and therefore
        // every location in it.
        result.append("city=" + city + "\n");
        result.append("]\n");
        return result.toString();
    }
}
