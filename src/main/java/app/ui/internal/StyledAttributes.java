/*
 * Reads styled attribute values for a view by passing its attribute set, default style attribute
 * and default style resource straight to the context.
 */
package app.ui.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class StyledAttributes {

    public static TypedArray obtain(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
