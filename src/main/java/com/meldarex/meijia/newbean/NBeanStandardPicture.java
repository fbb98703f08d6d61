/*
 * A standard picture with url, storage hash, storage object, id and time; NBeanNationalInfo and
 * NBeanMyStandardPicture both embed it.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.NBeanStorage;

import com.meldarex.meijia.module.Bean.BaseBean;


import java.io.Serializable;

public class NBeanStandardPicture extends BaseBean<NBeanStandardPicture> implements Serializable {
    private static final long serialVersionUID = 2167102045059669843L;
    public String url;
    public String storage_hash;
    public NBeanStorage storage;
    public String id;
    public String created_at;
}
