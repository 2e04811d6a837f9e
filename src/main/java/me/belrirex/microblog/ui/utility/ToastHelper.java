/*
 * Shows a toast at once. duration is passed through unchecked, normally Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package me.belrirex.microblog.ui.utility;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
