/*
 * Checks the dropdown text field inside a layout under Robolectric. An inputType of none must
 * leave the field with no key listener, and once attached the field keeps reporting the hint it
 * had when added. The test then measures the field against a two-item adapter and picks an item
 * from the popup with touch exploration turned on.
 */
package app.ui.textfield;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ArrayAdapter;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DropdownEditTextTest {

    @Test
    public void dropdownFieldPicksItemsAndFitsWidestItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextInputLayout layout = new TextInputLayout(activity, null);
        DropdownEditText field = new DropdownEditText(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.inputType, "none").build());
        field.setHint("Country");
        layout.addView(field);
        activity.setContentView(layout);
        assertNull(field.getKeyListener());
        // A hint set after the field joins the layout must not change what getHint returns.
        field.setHint("City");
        assertEquals("Country", field.getHint());

        field.setAdapter(new ArrayAdapter<String>(activity, 0, new String[] {"Iran", "Germany"}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = new View(activity);
                // Item widths of 120 and 300 make the second item the widest one.
                item.setMinimumWidth(position == 0 ? 120 : 300);
                return item;
            }
        });
        int iconSize = MeasureSpec.makeMeasureSpec(48, MeasureSpec.EXACTLY);
        layout.getEndIconView().measure(iconSize, iconSize);
        Rect padding = new Rect();
        field.popup.getBackground().getPadding(padding);
        field.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        // Worked example: under a 1000 limit the width is the widest item, 300, plus the popup
        // background's left and right padding, plus the 48-pixel end icon.
        assertEquals(300 + padding.left + padding.right + 48, field.getMeasuredWidth());
        field.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        // A 200 limit is below that sum, so the measured width is clamped to 200.
        assertEquals(200, field.getMeasuredWidth());

        shadowOf(activity.getSystemService(AccessibilityManager.class)).setTouchExplorationEnabled(true);
        field.showDropDown();
        assertTrue(field.popup.isShowing());
        // Clicking position 1 must write "Germany" into the field and close the popup.
        field.popup.getListView().performItemClick(null, 1, 1);
        assertEquals("Germany", field.getText().toString());
        assertFalse(field.popup.isShowing());
    }
}
