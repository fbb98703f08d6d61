/*
 * Plain holder of four public strings for image url, description, price and link.
 */
package com.meldarex.meijia.module.Bean;

public class BeanMainPackage {
    public String imgurl;
    public String desc;
    public String price;
    public String link;
}
