/*
 * Holds a resident's order id, real name and card number as public Strings, with a public fixed
 * serialVersionUID.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

/**
 * 住户信息
 */
public class NBeanMemberInfo implements Serializable {

   public static final long serialVersionUID = -8308469409567238172L;
   public String order_id;
   public String realname;
   public String card_no;
}
