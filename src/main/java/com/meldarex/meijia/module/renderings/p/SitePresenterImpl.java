/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.meldarex.meijia.module.renderings.p;

public class SitePresenterImpl {
}
