/*
 * Runnable that reports SUCCESS, hides the spinner and then renders the fetched terms HTML into
 * messageText.
 */
package me.belrirex.microblog.ui;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.post.handler.ResultCodes;

class TermsTextRunnable implements Runnable {

    final TermsActivity activity;

    private final Object html;

    TermsTextRunnable(TermsActivity activity, Object html) {
        this.activity = activity;
        this.html = html;
    }

    @Override
    public void run() {
        activity.showResultCode(ResultCodes.SUCCESS);
        activity.progressBar.setVisibility(View.GONE);
        // list items become bulleted right-to-left paragraphs
        Spanned result = Html.fromHtml(DateFormatter.format((String) html)
                .replace("<li>", "<li>&nbsp;&nbsp;&nbsp;&nbsp;&#8226;&nbsp;&nbsp;")
                .replace("<li>", "<p dir=\"rtl\">")
                .replace("</li>", "</p>")
        );
        activity.messageText.setText(result);
    }
}
