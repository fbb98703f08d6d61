/*
 * Wraps a single public string in the data field, with no accessors.
 */
package com.meldarex.meijia.module.Bean;

public class DataBean {
    public String data;
}
