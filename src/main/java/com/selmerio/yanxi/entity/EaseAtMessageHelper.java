/*
 * Process-wide singleton holding the ids of group chats flagged for an @-mention. Removal is
 * synchronized, so any thread can clear a group.
 */
package com.selmerio.yanxi.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * The group chats with a message that @-mentions the user.
 */
public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();
    private final Set<String> atMeGroups = new HashSet<>();

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    public synchronized void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }
}
