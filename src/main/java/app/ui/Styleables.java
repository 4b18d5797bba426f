package app.ui;

/**
 * Attribute arrays for obtainStyledAttributes; each attribute's TypedArray index is its position
 * in the array.
 */
public class Styleables {
    // Index 0: the field's input type
    public static final int[] AUTO_COMPLETE_TEXT_VIEW = {android.R.attr.inputType};
}
