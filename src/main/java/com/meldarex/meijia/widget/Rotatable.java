/*
 * Declares one orientation setter, with an animation flag, for turnable views.
 */
package com.meldarex.meijia.widget;

public interface Rotatable {
    void setOrientation(int orientation, boolean animation);
}
