/*
 * Renders the home's scrim view on its own after writing preferences, then checks single pixels.
 * drawScrim marks the first start as done, builds a launcher, and draws the scrim at its laid-out
 * size into a bitmap. assertColor compares each ARGB byte with a tolerance. The tests cover the
 * drawer colour and opacity, a two-colour glow gradient, a coloured dock strip with rounded
 * corners and a shadow, the side dock in landscape, and a blurred wallpaper behind the dock.
 */
package projekt.launcher.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * The home's all-apps scrim, laid out in the home's window and drawn alone into a bitmap. Its dock
 * strip starts 68 px above the bottom (dock row 60 px, no insets, 8 px margin).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomScrimViewTest {

    private static Bitmap drawScrim() {
        // Without this, the home would start the intro instead of showing itself.
        App.getSharedPrefs().edit().putBoolean("pref_first_start", false).commit();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        CustomScrimView scrim = launcher.findViewById(R.id.scrim_view);
        // The size comes from the layout done in setup(); createBitmap throws when the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(scrim.getWidth(), scrim.getHeight(), Bitmap.Config.ARGB_8888);
        // Only the scrim is drawn, so pixels it leaves clear read as 0.
        scrim.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Each channel within 2 (premultiplied storage rounds). */
    private static void assertColor(int expected, int actual) {
        // Shifts of 0, 8, 16 and 24 pick out the blue, green, red and alpha bytes; on failure, the
        // message is the whole pixel in hex.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >>> shift) & 0xff, (actual >>> shift) & 0xff, 2);
        }
    }

    /**
     * commit writes synchronously, so the values are in place before the launcher reads them.
     */
    private static void customDrawer(int color, int opacity) {
        App.getSharedPrefs().edit().putBoolean("pref_enable_custom_drawer_background", true)
                .putInt("pref_custom_drawer_background_color", color)
                .putInt("pref_drawer_opacity_level", opacity).commit();
    }

    @Test
    public void washesTheDrawerInTheStoredColourAndOpacity() {
        customDrawer(0xFF3366CC, 40);
        Bitmap bitmap = drawScrim();
        // Opacity 40 expects alpha 0x66, which is 102, or 40 percent of 255, over the colour's RGB
        // 3366CC, at both the first and the last corner.
        assertColor(0x663366CC, bitmap.getPixel(10, 10));
        assertColor(0x663366CC, bitmap.getPixel(bitmap.getWidth() - 1, bitmap.getHeight() - 1));
    }

    @Test
    public void glowRunsFromTopToBottomColourOverTheOverflowAtTheDefaultAlpha() {
        App.getSharedPrefs().edit().putBoolean("pref_enable_custom_gradient_glow", true)
                .putInt("pref_enable_custom_gradient_top_glow_color", Color.RED)
                .putInt("pref_enable_custom_gradient_bottom_glow_color", Color.BLUE)
                .putInt("pref_glow_overflow", 200).commit();
        Bitmap bitmap = drawScrim();
        // The top row is pure red at alpha 0x99, which is 153, or 60 percent of 255.
        assertColor(0x99FF0000, bitmap.getPixel(5, 0));
        // At the bottom the gradient is only half way, its overflow running on below the view
        assertColor(0x99800080, bitmap.getPixel(5, bitmap.getHeight() - 1));
    }

    @Test
    public void dockStripTakesTheDockColourWithRoundedCornersUnderItsShadow() {
        // Opacity 0 leaves the drawer wash transparent, so only the dock strip and its shadow
        // show.
        customDrawer(Color.WHITE, 0);
        App.getSharedPrefs().edit().putBoolean("pref_dock_background_color_toggle", true)
                .putInt("pref_dock_background_color", Color.GREEN)
                .putBoolean("pages_enable_dock_shadow", true).commit();
        Bitmap bitmap = drawScrim();
        // top is the first row of the strip.
        int top = bitmap.getHeight() - 68;
        int middle = bitmap.getWidth() / 2;
        // The middle of the first row is green, while x 0 on that row is not, because of the
        // rounded corner; ten rows lower, the left edge is green.
        assertColor(Color.GREEN, bitmap.getPixel(middle, top));
        assertColor(Color.GREEN, bitmap.getPixel(0, top + 10));
        assertTrue(bitmap.getPixel(0, top) != Color.GREEN);
        // Four rows above the strip, the shadow is black with partial alpha between 0x10 and 0x40;
        // thirty rows above, nothing is drawn.
        int shadow = bitmap.getPixel(middle, top - 4);
        assertEquals(0, shadow & 0xffffff);
        assertTrue(Integer.toHexString(shadow), Color.alpha(shadow) > 0x10 && Color.alpha(shadow) < 0x40);
        assertEquals(0, bitmap.getPixel(middle, top - 30));
    }

    @Test
    @Config(qualifiers = "land")
    public void sideDockKeepsTheShadowOffTheDockBar() {
        // The land qualifier moves the dock to the right-hand side.
        customDrawer(Color.WHITE, 0);
        App.getSharedPrefs().edit().putBoolean("pages_enable_dock_shadow", true).commit();
        Bitmap bitmap = drawScrim();
        int bottom = bitmap.getHeight() - 1;
        // The shadow reaches the bottom row in the middle of the view.
        assertTrue(Color.alpha(bitmap.getPixel(bitmap.getWidth() / 2, bottom)) > 0x10);
        // The 72 px dock bar at the right, less the 12 px the shadow blurs over its edge
        assertEquals(0, bitmap.getPixel(bitmap.getWidth() - 72 + 12 + 2, bottom));
        // Twenty rows up in the middle, nothing is drawn.
        assertEquals(0, bitmap.getPixel(bitmap.getWidth() / 2, bottom - 20));
    }

    @Test
    public void dockBlurShowsTheWallpaperBlurredBehindTheDock() throws IOException {
        // Black left half, white right half: the strip's 92 bottom rows fill the dock's 68
        Bitmap wallpaper = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(wallpaper);
        // The clip limits drawColor to the left 200 columns, so the left half is black and the
        // right half stays white.
        canvas.clipRect(0, 0, 200, 800);
        canvas.drawColor(Color.BLACK);
        // setBitmap can throw IOException, hence the test's throws clause.
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(wallpaper);
        customDrawer(Color.WHITE, 0);
        App.getSharedPrefs().edit().putBoolean("pages_enable_dock_blur", true).commit();
        Bitmap bitmap = drawScrim();
        // Thirty rows above the bottom lies inside the 68 px dock.
        int y = bitmap.getHeight() - 30;
        assertColor(Color.BLACK, bitmap.getPixel(20, y));
        assertColor(Color.WHITE, bitmap.getPixel(280, y));
        // Six pixels either side of the split at 200, the blur mixes the halves: the left sample
        // must be darker than the right, and both must be between black and white.
        int nearLeft = Color.red(bitmap.getPixel(194, y));
        int nearRight = Color.red(bitmap.getPixel(206, y));
        assertTrue(nearLeft + " " + nearRight, nearLeft > 0x10 && nearLeft < nearRight && nearRight < 0xef);
        // Eighty rows above the bottom is above the dock, so nothing is drawn there.
        assertEquals(0, bitmap.getPixel(20, bitmap.getHeight() - 80));
    }
}
