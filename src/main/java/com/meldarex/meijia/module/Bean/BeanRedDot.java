/*
 * Pairs a module name with an array of id strings.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanRedDot implements Serializable {
    private static final long serialVersionUID = 1L;

    private String[] ids;
    private String module;

    /**
     * Returns the stored array itself, so writing into it changes this bean; null until setIds
     * runs.
     */
    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
