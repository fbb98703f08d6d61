/*
 * Holds one case entry as eight public string fields read and written directly, with no accessors;
 * album_num is text, so counts need parsing.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class DesignerDetailsCaseList implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pic_url;
    public String member_id;
    public String city;
    public String address;
    public String area;
    public String house_type;
    public String package_name;
    public String album_num;
}
