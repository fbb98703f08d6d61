package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class DBCityBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int _id;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
