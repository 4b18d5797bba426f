package app.ui.textfield;

import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.ui.internal.SimpleTextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.ixrolor.manibimeh.R;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * End icon that shows or masks the password. The icon is checked while the password is visible.
 */
public class PasswordToggleDelegate extends EndIconDelegate
{

    public PasswordToggleDelegate(TextInputLayout textInputLayout){
        super(textInputLayout);
    }
    // TextWatcher which updates the checked state of the password end icon when the TextField
    // value is modified
    public final TextWatcher passwordWatcher = new SimpleTextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Re-syncs the checked state on every edit, since the transformation may have changed
            // meanwhile.
            endIconView.setChecked(!isPasswordHidden(PasswordToggleDelegate.this));
        }
    };

    // Listener which updates the checked state of the password end icon and adds the
    // password TextWatcher when an EditText is attached.
    public final TextInputLayout.OnEditTextAttachedListener attachListener = new TextInputLayout.OnEditTextAttachedListener() {
        @Override
        public void onEditTextAttached(TextInputLayout view) {
            final EditText editText = view.getEditText();
            view.setEndIconVisible(true);
            view.setEndIconCheckable(true);
            // Listen to the EditText's value to determine whether the password is visible
            // or not and update the end icon's checked state.
            endIconView.setChecked(!isPasswordHidden(PasswordToggleDelegate.this));
            // TextView keeps duplicate watchers, so removing first stops a re-attach from
            // registering it twice.
            editText.removeTextChangedListener(passwordWatcher);
            editText.addTextChangedListener(passwordWatcher);
        }
    };

    // Listener which hides the password again and removes the passwordWatcher when the end
    // icon changes away from the password toggle.
    public final TextInputLayout.OnEndIconChangedListener stateListener = new TextInputLayout.OnEndIconChangedListener() {
        @Override
        public void onEndIconChanged(TextInputLayout textInputLayout, int previousIcon) {
            final EditText editText = textInputLayout.getEditText();
            // Leaving the password toggle always masks the text again, so another end icon never
            // leaves a password shown.
            if (editText != null && previousIcon == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // The watcher is removed in a later message loop pass, not inside this callback.
                editText.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                editText.removeTextChangedListener(passwordWatcher);
                            }
                        });
            }
        }
    };

    /**
     * Returns false when there is no EditText, so callers then mark the icon checked, meaning
     * visible.
     */
    public static boolean isPasswordHidden(PasswordToggleDelegate endIconDelegate){
        EditText editText = endIconDelegate.textInputLayout.getEditText();
        return editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    @Override
    public void setup() {
        Drawable endIconDrawable = AppCompatResources.getDrawable(this.context, R.drawable.design_password_eye);
        this.textInputLayout.setEndIconDrawable(endIconDrawable);
        this.textInputLayout.setEndIconContentDescription(this.textInputLayout.getResources().getText(R.string.password_toggle_content_description));
        this.textInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText editText = textInputLayout.getEditText();
                if (editText == null) {
                    return;
                }
                // Store the current cursor position.
                int cursorPosition = editText.getSelectionEnd();
                // A null transformation shows plain text; otherwise the text is masked.
                editText.setTransformationMethod(isPasswordHidden(PasswordToggleDelegate.this)? null : PasswordTransformationMethod.getInstance());
                if(cursorPosition >= 0)
                    editText.setSelection(cursorPosition);
                // Set the end icon's checked state based on whether the password is visible
                // or not.
                textInputLayout.refreshEndIconDrawableState();
            }
        });
        // These listeners keep the icon in step with later EditText attachment and with icon
        // changes.
        textInputLayout.addOnEditTextAttachedListener(this.attachListener);
        textInputLayout.endIconChangedListeners.add(this.stateListener);
        EditText editText = this.textInputLayout.getEditText();
        boolean passInput = false;
        if (editText !=null)
            switch (editText.getInputType()){
                case InputType.TYPE_TEXT_VARIATION_PASSWORD:
                case InputType.TYPE_NUMBER_VARIATION_PASSWORD:
                case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD: passInput = true; break;
            }

        // Matching password input types start masked, so the icon begins unchecked.
        if (passInput)
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
