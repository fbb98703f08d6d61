/*
 * Describes a city by id and name, together with its list of area entries, and renders itself as
 * text for logging.
 */
package com.meldarex.meijia.module.Bean;

import java.util.List;

public class CityBean {
    private static final long serialVersionUID = 5848444433636195681L;

    private Integer id = 0; // 城市id
    private String name = ""; // 城市名称
    /**
     * The area list starts as null rather than empty, so callers must check for null before
     * iterating it.
     */
    private List<LocationBean> area = null; // 区域列表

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

    public List<LocationBean> getArea() {
        return area;
    }

    public void setArea(List<LocationBean> area) {
        this.area = area;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        // The header reads "BeanCity", not the class name, so a search through logged output has
        // to look for that label.
        result.append("BeanCity [\n");
        result.append("id="+id+"\n");
        result.append("name="+name+"\n");
        result.append("area="+area+"\n");
        result.append("]\n");
        return result.toString();
    }
}
