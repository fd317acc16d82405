package com.android.launcher3

import android.app.Activity
import android.view.View
import projekt.launcher.activities.backupreset.RestoreActivity

/** The restore screen's steps that change what it shows. */
object ActivityHelper {
    /** Swaps the loading indicator for the preview, the part checkboxes and the restore button. */
    fun showContent(activity: RestoreActivity) {
        activity.binding.progress.visibility = View.GONE
        activity.binding.content.visibility = View.VISIBLE
    }

    /** Ends the restore screen without restoring anything. */
    fun finishRestore(activity: Activity) {
        activity.finish()
    }
}
