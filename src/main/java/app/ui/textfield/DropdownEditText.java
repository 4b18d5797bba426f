/*
 * Makes an autocomplete text field work as a dropdown inside a TextInputLayout, which it finds by
 * walking up its parents. A second ListPopupWindow, anchored to the field and fed the same
 * adapter, is shown in place of the built-in dropdown while touch exploration is on; setAdapter
 * keeps both lists on one adapter. When the width is AT_MOST, onMeasure widens the field to fit
 * the widest nearby adapter item, the popup's padding and the layout's end icon. While the
 * enclosing layout's hint is enabled, hint queries return the layout's hint.
 */
package app.ui.textfield;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;

import app.ui.Styleables;
import app.ui.theme.overlay.ThemeOverlayWrapper;

import com.google.android.material.textfield.TextInputLayout;
import com.ixrolor.manibimeh.R;

import java.util.Locale;

public class DropdownEditText extends AppCompatAutoCompleteTextView {
    public final Rect paddingRect = new Rect();
    public final AccessibilityManager accessibilityManager;
    public final ListPopupWindow popup;

    public DropdownEditText(Context context, AttributeSet attributeSet) {
        // The context is wrapped with a theme overlay before super runs, so getContext()
        // afterwards returns the themed context used for attributes and the popup below.
        super(ThemeOverlayWrapper.wrap(context, attributeSet, R.attr.autoCompleteTextViewStyle, 0), attributeSet,R.attr.autoCompleteTextViewStyle);

        Context themedContext = getContext();
        // Index 0 of this array is read as the input type; the array is recycled only at the end
        // of the constructor, so every read must come before that.
        final TypedArray typedArray = app.ui.internal.StyledAttributes.obtain(themedContext,attributeSet, Styleables.AUTO_COMPLETE_TEXT_VIEW,R.attr.autoCompleteTextViewStyle,R.style.Widget_AppCompat_AutoCompleteTextView);
        // An input type of none makes the field non-editable
        if(typedArray.hasValue(0) && typedArray.getInt(0,0) == InputType.TYPE_NULL) {
            setKeyListener(null);
        }
        accessibilityManager = (AccessibilityManager) themedContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.popup = new ListPopupWindow(themedContext, null, R.attr.listPopupWindowStyle, 0);
        popup.setModal(true);
        popup.setAnchorView(this);
        // The popup does not ask for the soft keyboard; being modal, it takes touches until it is
        // dismissed.
        this.popup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        // getAdapter() may still be null here; setAdapter pushes the real adapter to the popup
        // later.
        this.popup.setAdapter(getAdapter());
        this.popup.setOnItemClickListener(new DropdownItemClickListener(this));
        typedArray.recycle();
    }


    /**
     * On API 17 and later, setText with false replaces the text without filtering; older versions
     * detach the adapter around setText so the change cannot filter or reopen the list, then
     * attach it again.
     */
    public static void setTextFromSelection(DropdownEditText dropdownEditText, Object selectedItem) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dropdownEditText.setText(dropdownEditText.convertSelectionToString(selectedItem), false);
            return;
        }
        ListAdapter listAdapter = dropdownEditText.getAdapter();
        dropdownEditText.setAdapter(null);
        dropdownEditText.setText(dropdownEditText.convertSelectionToString(selectedItem));
        dropdownEditText.setAdapter((ListAdapter & Filterable) listAdapter);
    }

    @Override
    public CharSequence getHint() {
        TextInputLayout textInputLayout = getTextInputLayout();
        // An enabled layout hint takes precedence over the field's own hint.
        if (textInputLayout != null && textInputLayout.hintEnabled) {
            return textInputLayout.getHint();
        }
        return super.getHint();
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        TextInputLayout textInputLayout = getTextInputLayout();
        // Only for one manufacturer's devices, when the layout shows the hint and the field has
        // none, the field's hint is set to an empty string.
        if (textInputLayout != null && textInputLayout.hintEnabled && super.getHint() == null && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")) {
            setHint("");
        }
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dropDownWidth = 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // EXACTLY and UNSPECIFIED widths keep the size from super.onMeasure unchanged.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST) {
            int measuredWidth = getMeasuredWidth();
            ListAdapter adapter = getAdapter();
            TextInputLayout textInputLayout = getTextInputLayout();
            int viewType = 0;
            if (!(adapter == null || textInputLayout == null)) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
                // Measure at most 15 items around the current selection to find the widest one
                int selectedPosition = Math.max(0, this.popup.isShowing() ? this.popup.getListView().getSelectedItemPosition() : -1);
                int end = Math.min(adapter.getCount(), selectedPosition + 15);
                View view = null;
                int maxWidth = 0;
                for (int position = Math.max(0, end - 15); position < end; position++) {
                    int itemViewType = adapter.getItemViewType(position);
                    // A recycled view is reused only for items of the same view type; a new type
                    // starts again from a null view.
                    if (itemViewType != viewType) {
                        viewType = itemViewType;
                        view = null;
                    }
                    view = adapter.getView(position, view, textInputLayout);
                    if (view.getLayoutParams() == null) {
                        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    view.measure(widthSpec, heightSpec);
                    maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
                }
                Drawable background = this.popup.getBackground();
                if (background != null) {
                    background.getPadding(this.paddingRect);
                    maxWidth += this.paddingRect.left + this.paddingRect.right;
                }
                dropDownWidth = textInputLayout.getEndIconView().getMeasuredWidth() + maxWidth;
            }
            // The result never drops below the normal width nor exceeds the spec size: measured
            // 200, dropdown 260 and limit 240 give 240.
            setMeasuredDimension(Math.min(Math.max(measuredWidth, dropDownWidth), View.MeasureSpec.getSize(widthMeasureSpec)), getMeasuredHeight());
        }
    }

    public final TextInputLayout getTextInputLayout() {
        // Returns the nearest TextInputLayout ancestor, or null when there is none, such as before
        // the field is added to a layout.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
        }
        return null;
    }
    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T filterableListAdapter) {
        super.setAdapter(filterableListAdapter);
        // Passes the adapter that super now holds to the popup as well.
        this.popup.setAdapter(getAdapter());
    }
    @Override
    public void showDropDown(){

        // The accessibility manager may be null; then the built-in dropdown is always used.
        if (this.accessibilityManager != null && this.accessibilityManager.isTouchExplorationEnabled()) {
            this.popup.show();
            return;
        }
        super.showDropDown();
    }
}
