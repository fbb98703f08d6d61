/*
 * Describes one circle with its name, coordinates as strings, member count, id, distance, creation
 * time and members. Name, coordinates and member count have getters and setters; id, distance,
 * createdAt and members have only setters here.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class CircleBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String longitude;
    private String latitude;
    /**
     * An Integer, so a count never set is null; assigning it to an int unboxes it and throws
     * NullPointerException.
     */
    private Integer memberCount;
    private Integer id;
    private String distance;
    private String createdAt;
    /**
     * Members are kept as one string, not a list.
     */
    private String members;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setMembers(String members) {
        this.members = members;
    }
}
