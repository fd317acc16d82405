/*
 * Drives RestoreActivity over zip archives built in the cache directory. zip() writes named
 * entries to a file, open() starts the activity on that file's URI, and waitFor() pumps the main
 * looper until the background load or restore has posted its result. The tests check which of the
 * three parts (wallpaper, settings, home-screen database) are offered and restored. They also
 * cover archives with no top-level part, a file that never existed, and a file deleted between
 * loading and restoring, each ending in a given toast or log.
 */
package projekt.launcher.activities.backupreset

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

// Native graphics: the preview decodes the archive's PNG through ImageDecoder.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class RestoreActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A shared-preferences XML with pref_theme set to dark; after restoring, it must replace the
     * "light" value written in the first test.
     */
    private val prefs = "<map><string name=\"pref_theme\">dark</string></map>".toByteArray()
    /**
     * Only byte equality with the restored database file is checked.
     */
    private val db = byteArrayOf(1, 2, 3)

    /**
     * A 4x4 ARGB bitmap compressed to PNG gives an image the preview can decode.
     */
    private fun png() = ByteArrayOutputStream().also {
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * Each call overwrites the same backup.zip; putNextEntry closes the previous entry, and
     * closing the stream finishes the last.
     */
    private fun zip(vararg entries: Pair<String, ByteArray>): File {
        val file = File(context.cacheDir, "backup.zip")
        ZipOutputStream(file.outputStream()).use { out ->
            entries.forEach { (name, bytes) -> out.putNextEntry(ZipEntry(name)); out.write(bytes) }
        }
        return file
    }

    // The loads run on IO threads and post to the main looper, which the test thread runs.
    private fun waitFor(done: () -> Boolean) {
        // A 10-second wall-clock limit makes a stuck load fail with "timed out" instead of
        // hanging.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives the IO threads time to post before the next idle.
            Thread.sleep(5)
        }
    }

    private fun open(file: File) = Robolectric.buildActivity(RestoreActivity::class.java,
        Intent(context, RestoreActivity::class.java).setData(Uri.fromFile(file))).setup().get()

    /**
     * loading turns false once the archive has been read and the checkboxes set.
     */
    private fun openLoaded(file: File) = open(file).also { waitFor { !it.loading } }

    /**
     * The shadow keeps the bitmap set for the system wallpaper; null means none was set.
     */
    private fun wallpaper() = shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM)

    @Test
    fun restoresAllThreeParts() {
        // This file name matches the archive entry projekt.launcher_preferences.xml, so restoring
        // the settings part rewrites these preferences.
        val settings = context.getSharedPreferences("projekt.launcher_preferences", 0)
        settings.edit().putString("pref_theme", "light").commit()
        val activity = openLoaded(zip("wallpaper.png" to png(), "projekt.launcher_preferences.xml" to prefs,
            "launcher.db" to db))
        activity.binding.run {
            assertTrue(checkboxWallpaper.isChecked && checkboxSettings.isChecked && checkboxHomescreen.isChecked)
            restoreButton.performClick()
        }
        // The activity finishes only after the restore is done.
        waitFor { activity.isFinishing }

        assertEquals("dark", settings.getString("pref_theme", null))
        assertArrayEquals(db, context.getDatabasePath("launcher.db").readBytes())
        assertTrue(wallpaper() != null)
        // Half a second of looper time lets the toast posted at the end show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("Backup restored", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun restoresOnlyThePartsFoundAndLeftChecked() {
        val activity = openLoaded(zip("wallpaper.png" to png(), "launcher.db" to db))
        activity.binding.run {
            // The archive has no settings entry, so its box is disabled and unchecked.
            assertFalse(checkboxSettings.isEnabled || checkboxSettings.isChecked)
            // This unchecks the wallpaper box, so only the database is restored.
            checkboxWallpaper.performClick()
            restoreButton.performClick()
        }
        waitFor { activity.isFinishing }

        assertTrue(context.getDatabasePath("launcher.db").exists())
        assertNull(wallpaper())
        // With no settings entry, no preferences file is written.
        assertFalse(File(context.dataDir, "shared_prefs/projekt.launcher_preferences.xml").exists())
    }

    @Test
    fun archiveWithoutTopLevelPartsIsInvalid() {
        // Only top-level names count; "backup/launcher.db" sits in a folder and notes.txt is not a
        // part, so nothing is found.
        val activity = openLoaded(zip("backup/launcher.db" to db, "notes.txt" to db))

        assertFalse(activity.binding.checkboxHomescreen.isEnabled)
        assertEquals("This file is not a valid backup", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unreadableArchiveTakesTheIOExceptionPath() {
        // The file is never created, so reading it throws and the activity finishes.
        val activity = open(File(context.cacheDir, "missing.zip"))
        waitFor { activity.isFinishing }

        assertEquals("This file is not a valid backup", ShadowToast.getTextOfLatestToast())
        assertEquals("Failed to load item", ShadowLog.getLogsForTag("Restore").single().msg)
        // loading stays true because this failure path finishes without clearing it.
        assertTrue(activity.loading)
    }

    @Test
    fun archiveGoneBeforeRestoreIsLoggedAndKeepsTheScreen() {
        val file = zip("launcher.db" to db)
        val activity = openLoaded(file)
        // The archive was read for the checkboxes but can no longer be read for the restore.
        file.delete()
        activity.binding.restoreButton.performClick()
        // The loop waits for a log under the "Backup" tag and for the latest dialog to stop
        // showing.
        waitFor { ShadowLog.getLogsForTag("Backup").isNotEmpty() && !ShadowDialog.getLatestDialog().isShowing }

        assertFalse(activity.isFinishing)
        // Nothing was written, and the screen stays open.
        assertFalse(context.getDatabasePath("launcher.db").exists())
    }
}
