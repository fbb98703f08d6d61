/*
 * Holds a profile as public fields except id, which is private with accessors.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class DesignerNativeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cover_url;
    private int id;
    public String avatar;
    public String nickname;
    public String honor;
    /**
     * star_num is a double and star an int, kept separately; nothing links them.
     */
    public double star_num;
    public int star;
    public String mobile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
