// Stand-in for the support library's CompatResources, which no registry serves.
package support.compat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class CompatResources {

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
