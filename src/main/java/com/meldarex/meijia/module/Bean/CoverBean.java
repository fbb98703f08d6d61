/*
 * Serializable pair of a url string and a StorageBean; both fields are public and are read and
 * written directly.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class CoverBean implements Serializable{

    public String url;
    public StorageBean storage;

    @Override
    public String toString() {
        return "CoverBean{" +
                "url='" + url + '\'' +
                ", storage=" + storage +
                '}';
    }
}
