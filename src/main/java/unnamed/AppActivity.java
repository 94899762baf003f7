package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: appcompat's activity, for its theme, dialogs and fragment manager.
 */
public abstract class AppActivity extends AppCompatActivity {
}
