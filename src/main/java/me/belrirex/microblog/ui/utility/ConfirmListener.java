/*
 * Both methods get the code back, so one listener can tell several dialogs apart.
 */
package me.belrirex.microblog.ui.utility;

/**
 * Answer of a DialogHelper.showConfirmDialog; the int is the request code given to it.
 */
public interface ConfirmListener {
    void onConfirm(int requestCode);

    void onCancel(int requestCode);
}
