/*
 * Holds one version record as a serializable bean: an integer number, a name, a description and a
 * file reference, each read and written through its own getter and setter with no checks.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class BeanMainVersion implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int, so a record never given a number reads as 0 rather than null.
     */
    private int version_number;
    private String version_name;
    private String description;
    private String file;

    public int getVersion_number() {
        return version_number;
    }

    public void setVersion_number(int version_number) {
        this.version_number = version_number;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
