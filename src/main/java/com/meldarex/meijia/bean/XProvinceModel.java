/*
 * Top level of the region structure: a name with an ArrayList of XCityModel, each holding its own
 * district list, so provinces, cities and districts nest three deep.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XProvinceModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private ArrayList<XCityModel> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<XCityModel> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<XCityModel> cityList) {
        this.cityList = cityList;
    }
}
