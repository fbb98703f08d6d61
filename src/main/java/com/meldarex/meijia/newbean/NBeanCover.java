/*
 * Image reference that pairs a url with its NBeanStorage record. Many beans here use it for
 * covers, pictures and share images.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.NBeanStorage;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;

public class NBeanCover extends BaseBean<NBeanCover> implements Serializable{

    public static final long serialVersionUID = -8308469409567238172L;

    public NBeanStorage storage;
    public String url;
    
}
