package projekt.launcher.activities.backupreset

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.launcher3.ZipSource
import com.android.launcher3.loadArchive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import projekt.launcher.databinding.RestoreActivityBinding

/** Restores the parts chosen from the backup archive given as the intent's data. */
class RestoreActivity : AppCompatActivity() {
    lateinit var binding: RestoreActivityBinding
    var hasWallpaper = false
    var hasSettings = false
    var hasHomescreen = false
    var loading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RestoreActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val zipFile = ZipSource(intent.data!!)
        lifecycleScope.launch(Dispatchers.IO) { loadArchive(this@RestoreActivity, zipFile) }
        binding.restoreButton.setOnClickListener { view ->
            // The checkboxes only say what the archive holds once loading is over.
            if (!loading) {
                lifecycleScope.launch(block = ShowProgressCoroutine(this, view, zipFile))
            }
        }
    }
}
