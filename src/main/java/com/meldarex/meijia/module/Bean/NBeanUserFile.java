package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 上传照片数据
 */
public class NBeanUserFile implements Serializable {

    /**
     * The serialVersionUID is fixed at 1, so any change to the fields has to stay compatible with
     * instances that were serialized before.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id : 编号
     * storage : 储存
     * - id : 编号
     * - type : 7牛
     * filename	: 文件名
     * url : 图片地址
     */

    public String id = "";

    /**
     * This one defaults to null, unlike the string fields, so callers must check it for null
     * before reading any storage detail.
     */
    public NBeanStorage storage = null;

    /**
     * The strings default to empty rather than null, so reading them without a null check is fine
     * when the payload omits them.
     */
    public String filename = "";

    public String url = "";

    public String getId() {
        return id;
    }

    public NBeanStorage getStorage() {
        return storage;
    }

    public String getFilename() {
        return filename;
    }

    public String getUrl() {
        return url;
    }
}
