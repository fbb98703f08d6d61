/*
 * One city node of a nested region structure, holding a name and an ArrayList of XDistrictModel
 * children. The setter stores the list by reference, so edits made to the passed list show here.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XCityModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private ArrayList<XDistrictModel> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<XDistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(ArrayList<XDistrictModel> districtList) {
        this.districtList = districtList;
    }
}
