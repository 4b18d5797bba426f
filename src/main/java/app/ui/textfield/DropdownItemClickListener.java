package app.ui.textfield;

import android.view.View;
import android.widget.AdapterView;

// Puts the item picked in the field's popup into the field, tells the field's own listener and closes the popup
public class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final DropdownEditText dropdownEditText;

    public DropdownItemClickListener(DropdownEditText dropdownEditText) {
        this.dropdownEditText = dropdownEditText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The text is set before the field's own listener runs, so that listener already sees the
        // picked item in the field.
        DropdownEditText.setTextFromSelection(dropdownEditText, parent.getItemAtPosition(position));
        AdapterView.OnItemClickListener listener = dropdownEditText.getOnItemClickListener();
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
        // The popup closes only after that listener has returned.
        dropdownEditText.popup.dismiss();
    }
}
