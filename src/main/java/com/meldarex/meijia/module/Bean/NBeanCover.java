/*
 * Pairs an image url with NBeanStorage data in public serializable fields. Only url has a getter;
 * storage is read directly.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanCover implements Serializable {
    public static final long serialVersionUID = -8308469409567238172L;
    public String url;
    public NBeanStorage storage;

    public String getUrl() {
        return url;
    }
}
