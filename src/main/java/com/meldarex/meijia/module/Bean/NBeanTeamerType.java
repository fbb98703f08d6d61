/*
 * Holds one teamer type record in public fields and can go through Java serialization; toString
 * lists every field in declaration order for logging.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanTeamerType implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
    public String alias;
    public String created_at;
    public String updated_at;

    @Override
    public String toString() {
        // Strings are printed in quotes and id is not, so an unset name prints as name='null'.
        return "NBeanTeamerType{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", alias='" + alias + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
