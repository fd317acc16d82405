/*
 * Runs the launcher under Robolectric the way a device would on a first start. The home activity
 * is built in a fresh test app and records a start of the intro. The intro's timed steps then
 * record a start of the home, and the settings activity is built separately. Each screen goes
 * through shot(), which idles the main looper, lays the window out at a fixed 1080x1920, and saves
 * a PNG plus the shown texts, so the run needs the target directory to exist. The second test
 * checks that the home registers with LauncherAppState, scales its icon size, and opens settings
 * from its long-press dialog.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.android.launcher3.IconPreviewTest;
import com.android.launcher3.IntroFragment;
import com.android.launcher3.IntroTest;
import com.android.launcher3.LauncherAppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.activities.IntroActivity;
import projekt.launcher.activities.SettingsActivity;

/**
 * Starts the app as its host would. start() is the README's runner: home on a first start (the
 * intro), the home after it, then the settings (and the screen named by -Dscreen), each written
 * to target/start-NAME.png with its visible texts in target/start-NAME.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void start() throws Exception {
        // The cast holds only while the application Robolectric creates for the test is an App.
        App app = (App) RuntimeEnvironment.getApplication();
        // A few installed apps, for the screens that list or preview them
        IconPreviewTest.installApps(java.util.Arrays.asList("Camera", "Clock", "Mail", "Maps", "Music"));
        // Robolectric records started activities rather than launching them, so the intro's intent
        // is read back from the application's shadow.
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        // getNextStartedActivity removes the intent it returns, so the later call at the home step
        // gets the next recorded start, not this one.
        Intent intro = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        // Building from the recorded intent hands the intro the same extras and data the home
        // sent.
        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // The intro plays its animation, fades in its texts and then opens the home
        IntroTest.awaitWelcomeScreen((IntroFragment) introActivity.getSupportFragmentManager()
                .findFragmentByTag("IntroFragment"));
        // The shot is taken before the clock moves on, so it shows the intro's welcome screen and
        // not the home.
        shot(introActivity, "intro");
        // Ten seconds of simulated main-looper time run the intro's delayed steps through to
        // starting the home, without waiting on the wall clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(ProjektLauncher.class.getName(), home.getComponent().getClassName());

        // A new launcher instance, separate from the one built at the start of the test.
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();
        shot(launcher, "home");

        // Built without an intent, so the settings open on their home screen.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String screen = System.getProperty("screen", "");
        // When openScreen returns false, the latest toast's text is printed, and the shot below
        // still shows whichever screen stayed on top.
        if (!screen.isEmpty() && !settings.openScreen(screen)) {
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The file name keeps the part after the last dot, so "a.b.ThemeSettingsFragment" writes
        // start-ThemeSettingsFragment; a name without a dot is kept whole because lastIndexOf
        // gives -1 and substring(0) returns all of it.
        shot(settings, screen.isEmpty() ? "settings" : screen.substring(screen.lastIndexOf('.') + 1));
    }

    @Test
    public void homeRegistersItselfAndOpensSettingsFromItsMenu() {
        // Marking the first start as done keeps the home from starting the intro, so the next
        // started activity read below is the settings one.
        App.getSharedPrefs().edit().putBoolean("pref_first_start", false).commit();
        ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup();
        ProjektLauncher launcher = controller.get();
        assertSame(launcher, LauncherAppState.INSTANCE.launcher);
        // The profile's icon size is in pixels: idp.iconSize times the display density, within 1;
        // for example, 48 at density 2 must give about 96.
        assertEquals(LauncherAppState.INSTANCE.idp.iconSize * launcher.getResources().getDisplayMetrics().density,
                launcher.getDeviceProfile().iconSize, 1f);

        // performLongClick returns true only if a long-click listener handled the press.
        assertTrue(launcher.rootView.performLongClick());
        // The cast fails if the latest dialog is not an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        controller.destroy();
        // Once destroyed, the app state must no longer point at this launcher.
        assertNull(LauncherAppState.INSTANCE.launcher);
    }

    /** Draws the activity's window to target/start-NAME.png and lists its visible texts. */
    static void shot(Activity activity, String name) throws IOException {
        // Pending posts run first so the latest state of the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view by hand at exactly 1080x1920 gives every shot
        // the same size whatever the emulated display is.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create parent directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            // PNG is lossless, and the quality argument is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // Texts come in depth-first view order, one per line.
        String joined = String.join("\n", texts);
        try (FileOutputStream out = new FileOutputStream("target/start-" + name + ".txt")) {
            out.write(joined.getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("== " + name + " (target/start-" + name + ".png)\n" + joined);
        assertNotNull(root);
    }

    private static void collectTexts(View view, List<String> out) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; buttons and edit fields are TextViews too, so their texts are
        // listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
