/*
 * Wraps a title-less Dialog for shortening a URL. The constructor registers a
 * ShortenUrlEventListener on the EventBus and builds the views. It wires add, cancel and copy to
 * their listener classes, which read the package-visible view fields and context directly. Add
 * disables the controls and requests shortening. The event listener later re-enables the controls
 * and writes the result into shortenedLink, and cancel or copy then hands that link to the
 * TextInputCallback. However the dialog closes, the listener is removed from the bus by tag.
 * context must be an Activity for UI updates to be posted.
 */
package me.belrirex.microblog.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.users.TextInputCallback;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.events.EventListener;

public class ShortenUrlDialog {

    /**
     * The event listener reports this value as its name, and dismissal removes the listener from
     * the bus by the same value.
     */
    final String tag = ShortenUrlDialog.class.getSimpleName();

    public ShortenUrlDialog(Context context) {
        this.context = context;

        // eventListener is a field initialiser, which Java runs before the constructor body, so it
        // already exists when it is added here.
        EventBus.getInstance().addListener(eventListener);
        setupViews();
    }

    public void dismiss() {
        // The dialog is created in setupViews during construction, so it is never null here or in
        // show.
        this.dialog.dismiss();
    }

    public void show() {
        this.dialog.show();
    }

    private void setupViews() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_shorten_url);
        // However the dialog closes (copy, cancel or back), the constructor's listener leaves the bus.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                EventBus.getInstance().removeListener(tag);
            }
        });

        caption = (TextView) dialog.findViewById(R.id.txt_caption);
        urlInput = (EditText) dialog.findViewById(R.id.txt_text);
        addButton = (Button) dialog.findViewById(R.id.btn_add);
        addButton.setOnClickListener(new ShortenUrlAddClickListener(this));

        cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new ShortenUrlCancelClickListener(this));

        shortenedLink = (TextView) dialog.findViewById(R.id.txt_shorten_link);
        // Starts empty, so cancel and copy treat the dialog as having no result until one arrives.
        shortenedLink.setText("");

        copyButton = (ImageView) dialog.findViewById(R.id.btn_copy);
        copyButton.setOnClickListener(new ShortenUrlCopyClickListener(this));

        progressBar = (ProgressBar) dialog.findViewById(R.id.pbar_loading);
        // Stays hidden until add disables the controls.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Set this before the user can press cancel or copy with a link showing, because both call
     * onResult on it.
     */
    public void setCallback(TextInputCallback callback) {
        this.callback = callback;
    }

    /**
     * enabled is the enabled state of the controls: false disables them and shows the spinner.
     * context must be an Activity, or the cast throws.
     */
    void setControlsEnabled(final boolean enabled) {

        ((Activity) context).runOnUiThread(new ShortenUrlProgressRunnable(this, enabled));
    }

    private Dialog dialog;
    private TextView caption;
    EditText urlInput;
    Button addButton;
    Button cancelButton;
    TextView shortenedLink;
    ImageView copyButton;
    ProgressBar progressBar;

    Context context;
    TextInputCallback callback;
    private EventListener eventListener =
            new ShortenUrlEventListener(this);
}
