// Stand-in for the Umeng Update SDK (com.umeng.update): the listener told the result of an
// update check (updateStatus 0 = update found, 1 = none).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
