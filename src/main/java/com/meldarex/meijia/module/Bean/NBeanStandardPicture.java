/*
 * Describes a stored picture by id, hash, URL and time, with an NBeanStorage giving its format and
 * size.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanStandardPicture implements Serializable{
    private static final long serialVersionUID = 2167102045059669843L;

    public String id;
    public String storage_hash;
    public String url;
    public String created_at;
    public NBeanStorage storage;
}
