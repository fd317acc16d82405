/*
 * Completion handler that closes an optional progress dialog; the cause is ignored, so a failed or
 * cancelled job also dismisses it.
 */
package projekt.launcher.activities.backupreset

import android.app.ProgressDialog

class DismissProgressAction(private val dialog: ProgressDialog?) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        dialog?.dismiss() // Dismiss loading dialog when done
    }
}
