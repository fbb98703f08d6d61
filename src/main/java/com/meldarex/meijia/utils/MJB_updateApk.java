/*
 * Declares an empty public class with no fields, no constructor of its own and no methods.
 */
package com.meldarex.meijia.utils;

public class MJB_updateApk {
}
