/*
 * Send handler for the comments screen. It trims the input, swaps the send button for the progress
 * bar, locks the input and asks SharedDialogBuilder to add the comment to the current post.
 */
package me.belrirex.microblog.ui.shortpost;

import android.view.View;

import me.belrirex.microblog.core.SharedDialogBuilder;

class SendCommentClick implements View.OnClickListener {

    final ActivityComments activity;

    SendCommentClick(ActivityComments activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String message = activity.commentInput.getText().toString().trim();
        // Input that is empty after trimming is ignored.
        if (message != null && message.length() != 0) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
            activity.commentInput.setEnabled(false);
            SharedDialogBuilder.getInstance(activity.context).addComment(activity.post.getPostId(), message);
        }
    }
}
