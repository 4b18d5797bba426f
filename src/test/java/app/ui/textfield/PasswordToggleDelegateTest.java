/*
 * Checks the password end icon under Robolectric. A password EditText is put in the layout and the
 * password toggle mode is chosen, which must show a checkable icon labelled to show the password
 * while the text stays masked. Each click flips both the masking and the checked state and keeps
 * the cursor where it was. Leaving the mode must restore masking, even when the text was being
 * shown.
 */
package app.ui.textfield;

import static org.junit.Assert.*;

import android.app.Activity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordToggleDelegateTest {

    @Test
    public void endIconShowsAndHidesPassword() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextInputLayout layout = new TextInputLayout(activity, null);
        EditText password = new EditText(activity);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setText("secret");
        layout.addView(password);
        layout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        CheckableImageButton icon = layout.getEndIconView();
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals("Show password", icon.getContentDescription().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(icon.isChecked());

        // The cursor is set to 3 so the test can check that toggling keeps the selection in place.
        password.setSelection(3);
        icon.performClick();
        assertNull(password.getTransformationMethod());
        assertEquals(3, password.getSelectionEnd());
        assertTrue(icon.isChecked());
        icon.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(icon.isChecked());

        // The text is unmasked again before the mode changes, so the last assertion proves that
        // leaving the mode masks it.
        icon.performClick();
        layout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
