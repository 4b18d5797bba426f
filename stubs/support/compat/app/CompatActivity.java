// Stand-in for the support library's CompatActivity, which no registry serves:
// an Activity that hands everything on to android.app.Activity.
package support.compat.app;

import android.app.Activity;

public class CompatActivity extends Activity {
}
