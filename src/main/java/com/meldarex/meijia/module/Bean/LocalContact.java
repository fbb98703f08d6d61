/*
 * Holds a chat contact or group: its identifiers, name, avatar, last call and last message, all as
 * public fields. Equality and hashing depend only on HX_ID.
 */
package com.meldarex.meijia.module.Bean;

public class LocalContact {

	public String HX_ID;
	public String Member_ID;
	public String Name;
	public String Head;
	public String LastCall;
	public String LastMessage;
	public String Partner_ID;

	/**
	 * is_group starts false, while Group_Head and Group_Name start null.
	 */
	public boolean is_group = false;
	public String Group_Head;
	public String Group_Name;

	/**
	 * Equality is by HX_ID only.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof LocalContact)) return false;
		String other = ((LocalContact) o).HX_ID;
		// Two contacts whose HX_ID is null count as equal, and hashCode returns 0 for both, so
		// hash sets treat them as one entry.
		return HX_ID == null ? other == null : HX_ID.equals(other);
	}

	@Override
	public int hashCode() {
		return HX_ID == null ? 0 : HX_ID.hashCode();
	}
	
}
