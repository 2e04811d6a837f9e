package me.belrirex.microblog.ui.shortpost;

import android.view.View;
import android.widget.Toast;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.ToastHelper;

import org.syrenia.sdk.post.core.entity.ShortPostEntity;

/**
 * Updates the list and the input after a comment was submitted
 * and displays a toast
 */
class CommentAddedRunnable implements Runnable {

    final ActivityComments activity;

    CommentAddedRunnable(ActivityComments activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Entry 0 is the post. Its count goes up by one here, and RemoveCommentRunnable takes it
        // down by one.
        if (activity.posts != null && activity.posts.size() > 0) {
            ((ShortPostEntity) activity.posts.get(0)).addCommentCount(1);
        }
        activity.adapter.notifyDataSetChanged();
        activity.progressBar.setVisibility(View.GONE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.commentInput.setEnabled(true);
        // The input is cleared before loadPosts reloads the list.
        activity.commentInput.setText("");
        activity.loadPosts();
        ToastHelper.showToast(activity.context,
                activity.getString(R.string.txt_submitted_comment), Toast.LENGTH_SHORT);
    }
}
