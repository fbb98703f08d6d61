/*
 * Holds only a package name, under a fixed serialVersionUID.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanPackage  extends BaseBean<NBeanDecarationLive> implements Serializable {
	private static final long serialVersionUID = -4840669352275659537L;
	public String name;
}
