// Stand-in for the support library's DropDownPopup: a modal list popup under its anchor view.
package support.compat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class DropDownPopup {
    public View anchorView;
    public final PopupWindow popupWindow;
    public final ListView dropDownList;
    public AdapterView.OnItemClickListener itemClickListener;

    public DropDownPopup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        popupWindow = new PopupWindow(context, attrs, defStyleAttr, defStyleRes);
        dropDownList = new ListView(context);
        popupWindow.setContentView(dropDownList);
    }

    public void setModal(boolean modal) {
        popupWindow.setFocusable(modal);
    }

    public void setAdapter(ListAdapter adapter) {
        dropDownList.setAdapter(adapter);
    }

    public void show() {
        dropDownList.setOnItemClickListener(itemClickListener);
        popupWindow.setWidth(anchorView.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(anchorView);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public Drawable getBackground() {
        return popupWindow.getBackground();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
