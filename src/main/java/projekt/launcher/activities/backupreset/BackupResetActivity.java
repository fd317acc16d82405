/*
 * Lets the user pick a zip archive with the system document picker and, when a document is chosen,
 * starts RestoreActivity with that document's Uri as the intent data. The picker launcher is a
 * field, so it is registered before onCreate runs, as registerForActivityResult requires.
 */
package projekt.launcher.activities.backupreset;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import projekt.launcher.R;

/**
 * Backup and reset: picks a backup archive and opens RestoreActivity on it.
 */
public class BackupResetActivity extends AppCompatActivity {
    public final ActivityResultLauncher<String[]> backupPicker =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), this::onBackupPicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_reset_activity);
        // The MIME filter limits the picker to zip documents; a cancelled pick reaches
        // onBackupPicked as null and starts nothing.
        findViewById(R.id.restore_backup_button).setOnClickListener(
                view -> backupPicker.launch(new String[]{"application/zip"}));
    }

    /**
     * Null when the picker was left without a choice.
     */
    public void onBackupPicked(Uri backup) {
        if (backup != null) {
            startActivity(new Intent(this, RestoreActivity.class).setData(backup));
        }
    }
}
