/*
 * Reply wrapper whose data is a list of teamer entries.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获奖信息
 */
public class RewardDetailReturn implements Serializable {

	public String message;

	public int status;

	public List<NBeanTeamer> data;
}
