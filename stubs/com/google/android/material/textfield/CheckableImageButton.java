// Stand-in for Material's CheckableImageButton, the end icon of the TextInputLayout stand-in.
package com.google.android.material.textfield;

import android.content.Context;
import android.widget.ImageButton;

public class CheckableImageButton extends ImageButton {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checkable = true;
    private boolean checked;

    public CheckableImageButton(Context context) {
        super(context);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Unlike Material's button, this stub sends no accessibility event when the checked state
     * changes.
     */
    public void setChecked(boolean checked) {
        if (checkable && this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (!checked) {
            return super.onCreateDrawableState(extraSpace);
        }
        return mergeDrawableStates(super.onCreateDrawableState(extraSpace + 1), CHECKED_STATE);
    }
}
