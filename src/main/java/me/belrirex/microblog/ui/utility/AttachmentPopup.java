/*
 * Wraps a PopupWindow built from the given layout, which must contain btn_camera, btn_gallery and
 * btn_remove. The constructor wires the three buttons and fixes whether remove shows. show opens
 * the popup below an anchor view and dismiss closes it. listeners needs at least three entries.
 */
package me.belrirex.microblog.ui.utility;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import me.belrirex.microblog.R;

/**
 * Popup with the picture sources: camera, gallery and (only when there is a picture) remove. The
 * listeners come in that order.
 */
public class AttachmentPopup {
    private final PopupWindow popup;

    public AttachmentPopup(Activity activity, int layoutRes, View.OnClickListener[] listeners, boolean hasImage) {
        View view = activity.getLayoutInflater().inflate(layoutRes, null);
        view.findViewById(R.id.btn_camera).setOnClickListener(listeners[0]);
        view.findViewById(R.id.btn_gallery).setOnClickListener(listeners[1]);
        View remove = view.findViewById(R.id.btn_remove);
        remove.setOnClickListener(listeners[2]);
        remove.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        // Focusable, so the popup takes key events and closes on back. Being outside touchable, it
        // also closes on a tap elsewhere.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
    }

    public void show(View anchor) {
        popup.showAsDropDown(anchor);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
