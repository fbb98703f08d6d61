/*
 * Holds one info item with a title, content, creation time and standard picture id. It also has
 * one NBeanMyStandardPicture field and three separate NBeanStandardPicture fields, and each of
 * those three may hold a different bean.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanNationalInfo implements Serializable {
	private static final long serialVersionUID = 3064515883847048183L;
	
	public String created_at;    //创建时间
    public String id;    //编号
    public String content;    //内容
    public String title;  //标题
    public String standard_picture_id;    //标准图ID
    public NBeanMyStandardPicture my_standard;    //标准图
    public NBeanStandardPicture my_standard_pictures;
    public NBeanStandardPicture pictures;
    public NBeanStandardPicture standard_picture;

}
