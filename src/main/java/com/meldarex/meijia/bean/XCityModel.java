package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class XCityModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private List<XDistrictModel> districtList;

    public String getName() {
        return name;
    }

    public List<XDistrictModel> getDistrictList() {
        return districtList;
    }
}
