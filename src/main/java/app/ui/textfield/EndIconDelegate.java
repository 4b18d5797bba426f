/*
 * Base for objects that set up a text field's end icon: the constructor caches the layout, its
 * context and its end icon button once, and each subclass wires them together in setup.
 */
package app.ui.textfield;

import android.content.Context;

import com.google.android.material.textfield.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;
    public final Context context;
    public final CheckableImageButton endIconView;

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
        this.context = textInputLayout.getContext();
        this.endIconView = textInputLayout.getEndIconView();
    }

    public abstract void setup();
}
