/*
 * Serializable chat contact or group whose identity rests only on HX_ID. Both equals and hashCode
 * read only that field. Two instances with the same HX_ID therefore collapse to one entry in a
 * HashSet or HashMap, even if Name, Head or the other fields differ.
 */
package com.meldarex.meijia.manager;

import java.io.Serializable;

/**
 * 本地联系人
 */
public class LocalContact implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Public and mutable, yet it drives hashCode, so changing it while the object sits in a hash
     * collection leaves the object in the wrong bucket.
     */
    public  String HX_ID;
    public boolean is_group = false;
    public  String  Member_ID;
    public  String Partner_ID;
    public  String Name;
    public  String Head;
    public  String LastCall;
    public  String LastMessage;
    public  String Group_Name;
    public  String Group_Head;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocalContact)) return false;
        String other = ((LocalContact) o).HX_ID;
        // A null HX_ID equals only another null HX_ID, and hashCode gives 0 for it, so the two
        // methods stay consistent.
        return HX_ID == null ? other == null : HX_ID.equals(other);
    }

    @Override
    public int hashCode() {
        return HX_ID == null ? 0 : HX_ID.hashCode();
    }
}
