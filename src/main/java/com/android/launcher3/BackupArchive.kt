package com.android.launcher3

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream

/** Copies the parts of a backup archive out: the wallpaper for the preview, the chosen parts back. */
object BackupArchive {
    private const val WALLPAPER = "wallpaper.png"
    private const val PREFERENCES = "projekt.launcher_preferences"
    private const val DATABASE = "launcher.db"

    /** The archive's wallpaper copied to the cache; the file is absent when the archive has none. */
    @Throws(IOException::class)
    fun getFile(context: Context, zipFile: ZipSource): File {
        val file = File(context.cacheDir, "restore_preview.png")
        file.delete()
        copyEntry(context, zipFile, WALLPAPER, file)
        return file
    }

    /** Writes the chosen parts of the archive back where the app and the system keep them. */
    @Throws(IOException::class)
    fun Activity.restoreProfile(
        zipFile: ZipSource,
        wallpaper: Boolean,
        settings: Boolean,
        homescreen: Boolean
    ) {
        if (wallpaper) {
            readEntry(this, zipFile, WALLPAPER) { WallpaperManager.getInstance(this).setStream(it) }
        }
        if (settings) {
            copyEntry(this, zipFile, "$PREFERENCES.xml", getSharedPreferencesPath(PREFERENCES))
            // Makes this process reread the file, so the preferences it already holds are replaced.
            @Suppress("DEPRECATION")
            getSharedPreferences(PREFERENCES, Context.MODE_MULTI_PROCESS)
        }
        if (homescreen) {
            copyEntry(this, zipFile, DATABASE, getDatabasePath(DATABASE))
        }
    }

    private fun copyEntry(context: Context, zipFile: ZipSource, name: String, file: File) =
        readEntry(context, zipFile, name) { input ->
            file.parentFile?.mkdirs()
            file.outputStream().use { input.copyTo(it) }
        }

    /** Hands the entry [name] of the archive to [block]; does nothing when there is no such entry. */
    private fun readEntry(context: Context, zipFile: ZipSource, name: String, block: (InputStream) -> Unit) {
        ZipInputStream(context.contentResolver.openInputStream(zipFile.uri)).use { stream ->
            generateSequence { stream.nextEntry }.firstOrNull { it.name == name } ?: return
            block(stream)
        }
    }
}
