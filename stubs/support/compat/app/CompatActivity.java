// Stand-in for the support library's CompatActivity: a plain Activity.
package support.compat.app;

import android.app.Activity;

public class CompatActivity extends Activity {
}
