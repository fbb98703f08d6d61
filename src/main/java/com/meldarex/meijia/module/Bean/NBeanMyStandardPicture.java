/*
 * Links a record to a standard picture. It keeps both the standard_picture_id String and the
 * nested NBeanStandardPicture bean, plus its own id and creation time.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanMyStandardPicture implements Serializable {
    private static final long serialVersionUID = 2167102045059669843L;
    public String created_at;    //创建时间
    public String id;    //编号
    public NBeanStandardPicture standard_picture;
    public String standard_picture_id;    //标准图ID
}
