// Stand-in for androidx.appcompat's AppCompatActivity (AndroidX AppCompat library): the game uses it only as a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends Activity directly, whereas the library class extends FragmentActivity and adds action
 * bar support.
 */
public class AppCompatActivity extends Activity {
}
