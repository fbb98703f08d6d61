/*
 * Holds a type, a url and a design_id, all strings, in public serializable fields. toString quotes
 * each value, and a null prints as 'null'.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class MsgTypeBean implements Serializable{

    public String type;
    public String url;
    public String design_id;


    @Override
    public String toString() {
        return "MsgTypeBean{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", design_id='" + design_id + '\'' +
                '}';
    }
}
