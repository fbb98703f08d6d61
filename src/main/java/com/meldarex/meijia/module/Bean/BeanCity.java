/*
 * Serializable city record holding an id, a name and its list of BeanLocation areas, with a
 * toString that prints one field per line for logging.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

public class BeanCity implements Serializable {
    private static final long serialVersionUID = 5848444433636195681L;

    private Integer id = 0; // 城市ID
    private String name = ""; // 城市名稱
    /**
     * Stays null, not an empty list, until setArea is called.
     */
    private List<BeanLocation> area = null; // 區域

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BeanLocation> getArea() {
        return area;
    }

    public void setArea(List<BeanLocation> area) {
        this.area = area;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("BeanCity [\n");
        result.append("id=" + id + "\n");
        result.append("name=" + name + "\n");
        // Prints the list through each BeanLocation's toString, which in turn prints that
        // location's city.
        result.append("area=" + area + "\n");
        result.append("]\n");
        return result.toString();
    }
}
