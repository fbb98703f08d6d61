/*
 * Names one segment with check and reward flags; id is a boxed Integer that starts at -1.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanSegments implements Serializable{
	private static final long serialVersionUID = 1L;

	public Integer id = -1;
	public String name;
	public String is_check;
	public String is_reward;
}
