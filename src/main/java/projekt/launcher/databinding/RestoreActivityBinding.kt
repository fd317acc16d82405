/*
 * Inflates the restore screen's layout once and looks up each of its views by id, handing them to
 * RestoreActivity as one holder. The activity then reaches the progress bar, preview, checkboxes
 * and restore button through these fields.
 */
package projekt.launcher.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.ViewCompat.requireViewById
import projekt.launcher.R

/** The views of R.layout.restore_activity, bound by their ids (a missing one fails the inflate). */
class RestoreActivityBinding(
    val root: View,
    val progress: ProgressBar,
    val content: View,
    val imagePreview: ImageView,
    val checkboxWallpaper: CheckBox,
    val checkboxSettings: CheckBox,
    val checkboxHomescreen: CheckBox,
    val restoreButton: Button
) {
    companion object {
        fun inflate(inflater: LayoutInflater): RestoreActivityBinding {
            // With a null parent and attachToRoot false, the root is returned unattached;
            // setContentView in the activity attaches it afterwards.
            val root = inflater.inflate(R.layout.restore_activity, null, false)
            // Arguments must follow the constructor's order; the three checkboxes share a type, so
            // swapping two of them would still compile and bind the wrong box.
            return RestoreActivityBinding(
                root,
                requireViewById(root, R.id.progress),
                requireViewById(root, R.id.content),
                requireViewById(root, R.id.image_preview),
                requireViewById(root, R.id.checkbox_wallpaper),
                requireViewById(root, R.id.checkbox_settings),
                requireViewById(root, R.id.checkbox_homescreen),
                requireViewById(root, R.id.restore_button)
            )
        }
    }
}
