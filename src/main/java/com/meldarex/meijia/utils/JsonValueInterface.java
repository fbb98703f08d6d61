/*
 * Declares one method, getEscapedJsonValue, through which implementers return their JSON value as
 * a byte array.
 */
package com.meldarex.meijia.utils;

public interface JsonValueInterface {

    byte[] getEscapedJsonValue();

}
