package com.android.launcher3.notification;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.android.launcher3.NotificationMessageCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the keys of the posted notifications per package, for the notification dots.
 */
public class NotificationListener extends NotificationListenerService {
    public static final int MSG_NOTIFICATION_POSTED = 1;
    public static final int MSG_NOTIFICATION_REMOVED = 2;

    /** Keys of the notifications showing, by package name. */
    public static final Map<String, Set<String>> activeKeys = new HashMap<>();

    private final Handler handler =
            new Handler(Looper.getMainLooper(), NotificationMessageCallback.instance);

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        handler.obtainMessage(MSG_NOTIFICATION_POSTED, sbn).sendToTarget();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        handler.obtainMessage(MSG_NOTIFICATION_REMOVED, sbn).sendToTarget();
    }

    /**
     * Applies a posted or removed notification (msg.obj) to the active keys. Returns false for any
     * other message.
     */
    public static boolean processMessage(Message msg) {
        if (msg.what != MSG_NOTIFICATION_POSTED && msg.what != MSG_NOTIFICATION_REMOVED) {
            return false;
        }
        StatusBarNotification sbn = (StatusBarNotification) msg.obj;
        if (msg.what == MSG_NOTIFICATION_POSTED) {
            activeKeys.computeIfAbsent(sbn.getPackageName(), p -> new HashSet<>()).add(sbn.getKey());
        } else {
            Set<String> keys = activeKeys.get(sbn.getPackageName());
            if (keys != null && keys.remove(sbn.getKey()) && keys.isEmpty()) {
                activeKeys.remove(sbn.getPackageName());
            }
        }
        return true;
    }
}
