/*
 * Wraps a title-less Android Dialog that holds a caption, a title and one text field, with confirm
 * and cancel buttons. The constructor builds and wires the whole view at once, so the setters work
 * right after construction and before show. Confirm hands the trimmed text to the
 * TextInputCallback and dismisses; cancel only dismisses.
 */
package me.belrirex.microblog.ui.users;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import me.belrirex.microblog.R;

public class EditTextDialog {

    private Dialog dialog;
    private Context context;

    private String title;
    private String text;
    private String caption;

    private TextView titleView;
    private TextView captionView;

    private Button confirmButton;
    private Button cancelButton;

    /**
     * Package-visible so EditTextConfirmListener can call it; it stays null until setCallback
     * runs.
     */
    TextInputCallback callback;

    /**
     * Package-visible so EditTextConfirmListener can read the entered text.
     */
    EditText inputField;

    public EditTextDialog(Context context){
        this.context = context;
        createDialog();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void show(){
        dialog.show();
    }

    /**
     * Each setter writes into a view looked up here, so this has to run before any of them.
     */
    private void createDialog(){

        dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, so this call
        // comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_edit_text);

        captionView = (TextView) dialog.findViewById(R.id.txt_caption);
        titleView = (TextView) dialog.findViewById(R.id.txt_title);
        inputField = (EditText) dialog.findViewById(R.id.txt_text);

        confirmButton = (Button) dialog.findViewById(R.id.btn_add);
        confirmButton.setOnClickListener(new EditTextConfirmListener(this));

        cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new EditTextCancelListener(this));
    }

    public void setTitle(String title){

        this.title = title;
        this.titleView.setText(title);
    }

    public void setCaption(String caption){

        this.caption = caption;
        this.captionView.setText(caption);
    }

    public void setCallback(TextInputCallback callback){

        this.callback = callback;
    }

    public void setText(String text){

        this.text = text;
        this.inputField.setText(text);
    }
}
