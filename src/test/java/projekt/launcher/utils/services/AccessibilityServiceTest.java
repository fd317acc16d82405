/*
 * Checks that the launcher's accessibility service publishes itself on App only once it is
 * connected, and removes itself when destroyed. It also checks that the manifest offers the
 * service for the accessibility-service action, guarded by the system's bind permission.
 */
package projekt.launcher.utils.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.android.launcher3.ScreenLockMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import projekt.launcher.App;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityServiceTest {

    @Test
    public void connectedServiceIsPublishedForTheAccessibilityLockModeUntilDestroyed() {
        // The accessibility lock mode is stored first, and the getter must read it back as
        // ScreenLockMode.ACCESSIBILITY.
        App.getSharedPrefs().edit().putString("pref_lock_screen_mode", "screen_lock_accessibility").commit();
        ServiceController<ProjektAccessibilityService> controller =
                Robolectric.buildService(ProjektAccessibilityService.class).create().bind();
        ProjektAccessibilityService service = controller.get();
        // Creating and binding alone do not publish the service; onServiceConnected does.
        assertNull(App.getInstance().accessibilityService);

        // What the system does once it has bound the service
        service.onServiceConnected();
        assertEquals(ScreenLockMode.ACCESSIBILITY, App.getLauncherPrefs().getLockScreenMode());
        assertSame(service, App.getInstance().accessibilityService);

        // The reference is cleared by the time the service is destroyed.
        controller.unbind().destroy();
        assertNull(App.getInstance().accessibilityService);
    }

    @Test
    public void manifestOffersTheServiceToTheSystemBehindItsBindPermission() {
        // Setting the package limits the match to this app's own manifest.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent("android.accessibilityservice.AccessibilityService")
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
        assertEquals(1, found.size());
        assertEquals(ProjektAccessibilityService.class.getName(), found.get(0).serviceInfo.name);
        // Only a caller holding this permission, which the system does, can bind the service.
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", found.get(0).serviceInfo.permission);
    }
}
