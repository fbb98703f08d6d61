/*
 * A generic contract with one method that returns a value of type T.
 */
package com.meldarex.meijia.utils;

public interface BaseInterface<T> {

    T get();

}
