/*
 * Receives the text confirmed in an EditTextDialog, already trimmed.
 */
package me.belrirex.microblog.ui.users;

public interface TextInputCallback {

    void onResult(String text);
}
