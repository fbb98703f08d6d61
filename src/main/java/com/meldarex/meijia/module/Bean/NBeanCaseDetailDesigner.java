/*
 * Holds the designer shown on a case: a long id, avatar id and picture, name, memo, mobile and
 * accid, all as public serializable fields.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanCaseDetailDesigner implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String avatar_id;
    public String avatar_pic;
    public String name;
    public String memo;
    public String mobile;
    public String accid;

    @Override
    public String toString() {
        // toString lists every field except accid, so accid never appears in logged output.
        return "NBeanCaseDetailDesigner{" +
                "id=" + id +
                ", avatar_id='" + avatar_id + '\'' +
                ", avatar_pic='" + avatar_pic + '\'' +
                ", name='" + name + '\'' +
                ", memo='" + memo + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
