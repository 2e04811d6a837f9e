/*
 * Static helpers wrap framework calls for dialogs, the clipboard, sharing, the camera, the
 * keyboard and a theme size. The picker and path lookup go through the shared instance from
 * getInstance. Picker and camera results come back to the calling activity's onActivityResult
 * under the request code given here. resolvePath then turns the returned Intent into a file path.
 */
package me.belrirex.microblog.ui.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * The app's dialogs and system pickers.
 */
public class DialogHelper {

    private static DialogHelper instance;

    /**
     * Made on first call. It keeps no fields, so every caller shares no state through it.
     */
    public static DialogHelper getInstance() {
        if (instance == null)
            instance = new DialogHelper();
        return instance;
    }

    /**
     * Asks with OK and Cancel; the listener gets requestCode back.
     */
    public static void showConfirmDialog(String title, String message, Context context,
                                         final int requestCode, final ConfirmListener listener) {
        // Only the two buttons call the listener. Closing the dialog with back cancels it without
        // calling either method.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm(requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(requestCode);
                    }
                })
                .show();
    }

    public static void copyToClipboard(Context context, String label, String text) {
        // Replaces whatever the clipboard held. The label is a description of the clip, not part
        // of the copied text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    public static void shareText(Context context, String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, title);
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // chooser.
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Starts the camera writing to outPath and returns that path.
     */
    public static String captureImage(Activity activity, String outPath, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the picture to this file and its result Intent may carry no data. The
        // caller keeps the returned path to find the photo.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        activity.startActivityForResult(intent, requestCode);
        return outPath;
    }

    /**
     * Hides the soft keyboard (open popups stay).
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * The toolbar's height, by which a scrolling view moves.
     */
    public static int getScrollOffset(Context context) {
        // Reads the theme's actionBarSize. A theme without it gives 0.
        TypedArray styled = context.getTheme().obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.actionBarSize});
        int offset = (int) styled.getDimension(0, 0);
        // A TypedArray has to be recycled once read.
        styled.recycle();
        return offset;
    }

    public void showPicker(Activity activity, String mimeType, int requestCode, String title) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        // The user picks among apps that handle ACTION_GET_CONTENT. The chosen content comes back
        // to this activity with requestCode.
        activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
    }

    /**
     * The file path of a picked image, or null.
     */
    public String resolvePath(Intent data, Activity activity) {
        if (data == null || data.getData() == null)
            return null;
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        String path = null;
        // A content URI is queried for its DATA column. A null cursor or an empty result leaves
        // path null.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                path = cursor.getString(0);
            cursor.close();
        }
        return path;
    }
}
