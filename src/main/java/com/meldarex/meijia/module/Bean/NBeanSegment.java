/*
 * Names one segment by an int id and a name.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanSegment implements Serializable{
	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
}
