package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanGroupMembers implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ordinary;
    private String personnel;

    public String getOrdinary() {
        return ordinary;
    }

    public String getPersonnel() {
        return personnel;
    }

    public static class OrdinaryEntity implements Serializable {
        private static final long serialVersionUID = 1L;
    }

    public static class PersonnelEntity implements Serializable {
        private static final long serialVersionUID = 1L;
    }
}
