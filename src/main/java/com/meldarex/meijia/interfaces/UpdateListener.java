/*
 * One untyped update callback keyed by case type and position.
 */
package com.meldarex.meijia.interfaces;

public interface UpdateListener {
    public static final int CASE_QUESTION = 3;
    public static final int CASE_UPDATE = 4;

    void updateData(Integer caseType, Integer position, Object data);
}
