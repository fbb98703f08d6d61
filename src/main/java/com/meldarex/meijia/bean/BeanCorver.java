/*
 * BeanCorver declares no fields or methods, so an instance carries no data.
 */
package com.meldarex.meijia.bean;

public class BeanCorver  {

}
