/*
 * Registers this accessibility service on the App singleton when it connects and clears that
 * reference in onDestroy, so other code reaches the live service through
 * App.getInstance().accessibilityService.
 */
package projekt.launcher.utils.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import projekt.launcher.App;

public class ProjektAccessibilityService extends AccessibilityService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onServiceConnected() {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();

        // An event mask of 0 subscribes to no event types, which is why onAccessibilityEvent can
        // stay empty.
        info.eventTypes = 0;
        info.packageNames = new String[]{};
        setServiceInfo(info);

        App.getInstance().accessibilityService = this;
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so the singleton keeps no reference to a destroyed
        // service.
        App.getInstance().accessibilityService = null;
        super.onDestroy();
    }
}
