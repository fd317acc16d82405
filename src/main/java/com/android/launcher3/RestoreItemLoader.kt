/*
 * Checks which restorable parts a chosen backup archive contains and sets up the restore screen to
 * match. A preview image is shown first. The archive is then read three times, once each for the
 * wallpaper, settings and homescreen entries, and each result is stored in a flag on the activity.
 * The checkboxes and the loading state are updated from those flags on the main dispatcher. An
 * archive with none of the three entries, or an IOException while reading, ends the restore with
 * an invalid-backup toast.
 */
package com.android.launcher3

import android.net.Uri
import android.util.Log
import android.widget.Toast
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.R
import projekt.launcher.activities.backupreset.RestoreActivity

internal suspend fun CoroutineScope.loadArchive(activity: RestoreActivity, zipFile: ZipSource) {
    try {
        // The returned file is used only as the source of the preview image.
        var destinationFile = BackupArchive.getFile(activity, zipFile)
        withContext(Dispatchers.Main) {
            activity.binding.imagePreview.setImageURI(Uri.fromFile(destinationFile))

            ActivityHelper.showContent(activity)
        }
        // Each restorable part is detected by scanning the archive for its entry
        var hasWallpaper = false
        // A fresh stream is opened for each scan because ZipInputStream only reads forward, so a
        // scan always starts again at the first entry. Names must match exactly, so an entry
        // stored inside a folder is not found.
        ZipInputStream(activity.contentResolver.openInputStream(zipFile.uri)).use { stream ->
            var entry = stream.nextEntry
            while (entry != null) {
            if (entry.name == "wallpaper.png") {
                stream.close()
                hasWallpaper = true
                break
            }
                entry = stream.nextEntry
            }
        }
        activity.hasWallpaper = hasWallpaper
        var hasSettings = false
        ZipInputStream(activity.contentResolver.openInputStream(zipFile.uri)).use { stream ->
            var entry = stream.nextEntry
            while (entry != null) {
            if (entry.name == "projekt.launcher_preferences.xml") {
                stream.close()
                hasSettings = true
                break
            }
                entry = stream.nextEntry
            }
        }
        activity.hasSettings = hasSettings
        var hasHomescreen = false
        ZipInputStream(activity.contentResolver.openInputStream(zipFile.uri)).use { stream ->
            var entry = stream.nextEntry
            while (entry != null) {
            if (entry.name == "launcher.db") {
                stream.close()
                hasHomescreen = true
                break
            }
                entry = stream.nextEntry
            }
        }
        activity.hasHomescreen = hasHomescreen
        // Each checkbox is both enabled and pre-checked only when its entry was found. For
        // example, an archive holding only launcher.db leaves just the homescreen box usable.
        withContext(Dispatchers.Main) {
            activity.binding.run {
                checkboxWallpaper.isEnabled = activity.hasWallpaper
                checkboxSettings.isEnabled = activity.hasSettings
                checkboxHomescreen.isEnabled = activity.hasHomescreen
                checkboxWallpaper.isChecked = activity.hasWallpaper
                checkboxSettings.isChecked = activity.hasSettings
                checkboxHomescreen.isChecked = activity.hasHomescreen
            }
            activity.loading = false
            // An archive in which none of the three entries was found ends the same way as a read
            // failure.
            if (!activity.hasWallpaper && !activity.hasSettings && !activity.hasHomescreen) {
                Toast.makeText(activity, R.string.backup_reset_restore_invalid, Toast.LENGTH_SHORT)
                    .show()
                ActivityHelper.finishRestore(activity)
            }
        }
    } catch (e: IOException) {
        Log.e("Restore", "Failed to load item", e)
        withContext(Dispatchers.Main) {
            Toast.makeText(activity, R.string.backup_reset_restore_invalid, Toast.LENGTH_SHORT)
                .show()
            ActivityHelper.finishRestore(activity)
        }
    }
}
