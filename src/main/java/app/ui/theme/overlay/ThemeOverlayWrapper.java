package app.ui.theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import app.ui.internal.StyledAttributes;

import com.ixrolor.manibimeh.R;

public class ThemeOverlayWrapper {

    // The context in the theme overlay that the view's attributes or style name in materialThemeOverlay
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = StyledAttributes.obtain(context, attrs, new int[] {R.attr.materialThemeOverlay}, defStyleAttr, defStyleRes);
        // Id 0 means neither the attributes, the default style attribute nor the default style
        // names an overlay.
        int overlay = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        // With no overlay, the given context is returned as it is, not wrapped.
        return overlay == 0 ? context : new ContextThemeWrapper(context, overlay);
    }
}
