/*
 * An empty class with no fields, methods or implemented interfaces.
 */
package com.meldarex.meijia.module.renderings.m;

public class SiteModelImpl {
}
