package projekt.launcher.activities;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.IntroFragment;

import projekt.launcher.R;

/**
 * The first-start intro. It shows IntroFragment, which opens the home when it ends.
 */
public class IntroActivity extends AppCompatActivity {
    /** The simple class name of the fragment on screen. */
    public String currentFragmentName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new IntroFragment(), IntroFragment.class.getSimpleName())
                    .commitNow();
        }
        currentFragmentName = IntroFragment.class.getSimpleName();
        // Back is ignored until the intro opens the home: its fragment still has steps posted
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        });
    }
}
