package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class XProvinceModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private List<XCityModel> cityList;

    public String getName() {
        return name;
    }

    public List<XCityModel> getCityList() {
        return cityList;
    }
}
