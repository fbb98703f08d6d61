/*
 * Holds a DbHelper for meijia.db, created from the given context, and exposes no methods.
 */
package com.meldarex.meijia.db;

import android.content.Context;

/**
 * 设计师页面的本地数据访问，使用 meijia.db
 */
public class DesignDao {

    private DbHelper dbHelper;

    public DesignDao(Context context) {
        dbHelper = new DbHelper(context);
    }
}
