/*
 * Holds a designer's display info as four public Strings. The explicit serialVersionUID keeps
 * serialized copies readable while the fields stay compatible.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanDesignerInfo implements Serializable {
    private static final long serialVersionUID = 7198725006922023005L;
    /**信息描述*/
    public String info;
    /**设计师名字*/
    public String name;
    /**头像*/
    public String picture;
    /**头衔*/
    public String title;
}
