/*
 * Shows an indeterminate, non-cancelable progress dialog, then starts the profile restore on the
 * IO pool and closes the dialog once that job finishes, however it ends.
 */
package projekt.launcher.activities.backupreset

import android.app.Activity
import android.app.ProgressDialog
import android.view.View
import com.android.launcher3.ZipSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import projekt.launcher.R

class ShowProgressCoroutine(
    private val activity: Activity,
    private val view: View,
    private val zipFile: ZipSource
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Show loading dialog
        val dialog = ProgressDialog.show(view.context, null, activity.getString(R.string.restore_loading), true, false)

        // invoke returns without awaiting this job, and the handler runs only after the job ends.
        scope.async(Dispatchers.IO) {
            ProfileRestoreCoroutine(activity, zipFile)(this)
        }.invokeOnCompletion(DismissProgressAction(dialog))
    }
}
