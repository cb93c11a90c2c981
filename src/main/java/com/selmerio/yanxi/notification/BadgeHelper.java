/*
 * Broadcasts the badge count together with the package name and the launcher activity's class,
 * which it finds from the package's launch intent.
 */
package com.selmerio.yanxi.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sends the unread count to launchers that show app icon badges through the badge broadcast.
 */
final class BadgeHelper {
    private BadgeHelper() {
    }

    static void setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // Without a launch activity there is no class name to report, so no broadcast is sent.
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
