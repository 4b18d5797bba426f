// Stand-in for Material's TextInputLayout: a LinearLayout with one EditText and an end icon.
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.ui.textfield.PasswordToggleDelegate;

import java.util.LinkedHashSet;

public class TextInputLayout extends LinearLayout {
    public static final int END_ICON_NONE = 0;
    public static final int END_ICON_PASSWORD_TOGGLE = 1;

    public boolean hintEnabled = true;
    public final LinkedHashSet<OnEndIconChangedListener> endIconChangedListeners = new LinkedHashSet<>();
    private final LinkedHashSet<OnEditTextAttachedListener> editTextAttachedListeners = new LinkedHashSet<>();
    private final CheckableImageButton endIconView;
    private EditText editText;
    private CharSequence hint;
    private int endIconMode = END_ICON_NONE;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        endIconView = new CheckableImageButton(context);
        endIconView.setVisibility(GONE);
        super.addView(endIconView, -1, generateDefaultLayoutParams());
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(child instanceof EditText)) {
            super.addView(child, index, params);
            return;
        }
        // In this stub a second EditText silently replaces the first, where Material throws. The
        // EditText also keeps its own hint, where Material moves that hint to the layout and
        // clears it.
        editText = (EditText) child;
        hint = editText.getHint();
        super.addView(child, indexOfChild(endIconView), params);
        for (OnEditTextAttachedListener listener : editTextAttachedListeners) {
            listener.onEditTextAttached(this);
        }
    }

    /**
     * This stub returns the hint even when hintEnabled is false, unlike Material, which then
     * returns null.
     */
    public CharSequence getHint() {
        return hint;
    }

    public EditText getEditText() {
        return editText;
    }

    public void addOnEditTextAttachedListener(OnEditTextAttachedListener listener) {
        editTextAttachedListeners.add(listener);
        if (editText != null) {
            listener.onEditTextAttached(this);
        }
    }

    public CheckableImageButton getEndIconView() {
        return endIconView;
    }

    public void setEndIconMode(int endIconMode) {
        int previousEndIconMode = this.endIconMode;
        this.endIconMode = endIconMode;
        setEndIconVisible(endIconMode != END_ICON_NONE);
        if (endIconMode == END_ICON_PASSWORD_TOGGLE) {
            new PasswordToggleDelegate(this).setup();
        }
        for (OnEndIconChangedListener listener : endIconChangedListeners) {
            listener.onEndIconChanged(this, previousEndIconMode);
        }
    }

    public void setEndIconVisible(boolean visible) {
        endIconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEndIconCheckable(boolean checkable) {
        endIconView.setCheckable(checkable);
    }

    public void setEndIconDrawable(Drawable drawable) {
        endIconView.setImageDrawable(drawable);
    }

    public void setEndIconContentDescription(CharSequence description) {
        endIconView.setContentDescription(description);
    }

    public void setEndIconOnClickListener(View.OnClickListener listener) {
        endIconView.setOnClickListener(listener);
    }

    public void refreshEndIconDrawableState() {
        endIconView.refreshDrawableState();
    }

    public interface OnEditTextAttachedListener {
        void onEditTextAttached(TextInputLayout textInputLayout);
    }

    public interface OnEndIconChangedListener {
        void onEndIconChanged(TextInputLayout textInputLayout, int previousIcon);
    }
}
