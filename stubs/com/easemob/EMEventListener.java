// Stand-in for the old Easemob chat SDK 2.x (com.easemob): receives chat events.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
