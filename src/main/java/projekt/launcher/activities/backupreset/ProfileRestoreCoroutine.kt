package projekt.launcher.activities.backupreset

import android.app.Activity
import android.os.Handler
import android.util.Log
import android.widget.Toast
import com.android.launcher3.BackupArchive
import com.android.launcher3.ZipSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import projekt.launcher.R
import java.io.IOException

class ProfileRestoreCoroutine(private val activity: Activity, private val zipFile: ZipSource) :
    suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        // The three checkbox states are read on the IO pool; an IOException from restoreProfile
        // reaches the catch.
        val wallpaper = scope.async(Dispatchers.IO) { isWallpaperChosen(scope) }
        val settings = scope.async(Dispatchers.IO) { isSettingsChosen(scope) }
        val homescreen = scope.async(Dispatchers.IO) { isHomescreenChosen(scope) }
        return try {
            with(BackupArchive) {
                activity.restoreProfile(zipFile, wallpaper.await(), settings.await(), homescreen.await())
            }
            // invoke runs on an IO thread, so UI work is posted to the main thread.
            activity.runOnUiThread { dismissAll() }
            Handler(activity.mainLooper).postDelayed({ showDone() }, 500L)
            Unit
        } catch (e: IOException) {
            Log.e("Backup", "Failed to load profile backup", e)
        }
    }

    // Each part is restored when its checkbox on the restore screen is left checked.
    private val choices get() = (activity as RestoreActivity).binding
    private fun isWallpaperChosen(scope: CoroutineScope) = choices.checkboxWallpaper.isChecked
    private fun isSettingsChosen(scope: CoroutineScope) = choices.checkboxSettings.isChecked
    private fun isHomescreenChosen(scope: CoroutineScope) = choices.checkboxHomescreen.isChecked

    // The settings screens below the restore screen show the values from before the restore.
    private fun dismissAll() = activity.finishAffinity()

    private fun showDone() {
        Toast.makeText(activity.applicationContext, R.string.restore_done, Toast.LENGTH_SHORT).show()
    }
}
