/*
 * Leaf of the region structure, holding a name and zipcode as text. The no-argument constructor
 * leaves both null for setter-based filling, and the two-argument one sets both.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class XDistrictModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String zipcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public XDistrictModel() {
    }

    public XDistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }
}
