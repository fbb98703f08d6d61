/*
 * Maps rows of the annotated table onto a serializable bean.
 */
package com.meldarex.meijia.module.Bean;

import org.kymjs.kjframe.database.annotate.Table;

import java.io.Serializable;

// 随包城市库 express.db 的 company 表(_id, company_name)，CityDBHelper 按 company_name 查询
@Table(name = "company")
public class DBCityBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The integer row key, read and written through get_id and set_id.
     */
    private int _id;
    private String company_name;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
