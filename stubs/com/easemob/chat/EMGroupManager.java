// Stand-in for the old Easemob chat SDK 2.x (com.easemob): groups. There is no chat server to
// fetch a group from, so getGroupFromServer fails; local groups and blocking are kept in memory.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final Map<String, EMGroup> localGroups = new HashMap<String, EMGroup>();
    private final Set<String> blocked = new HashSet<String>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        throw new EaseMobException("chat server not reachable: group " + groupId);
    }

    public synchronized void createOrUpdateLocalGroup(EMGroup group) {
        localGroups.put(group.getGroupId(), group);
    }

    public synchronized void blockGroupMessage(String groupId) throws EaseMobException {
        blocked.add(groupId);
    }

    public synchronized void unblockGroupMessage(String groupId) throws EaseMobException {
        blocked.remove(groupId);
    }
}
