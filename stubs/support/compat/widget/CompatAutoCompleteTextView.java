// Stand-in for the support library's CompatAutoCompleteTextView: a plain AutoCompleteTextView.
package support.compat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CompatAutoCompleteTextView extends AutoCompleteTextView {

    public CompatAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
