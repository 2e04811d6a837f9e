package me.belrirex.microblog.ui.shortpost;

/**
 * The type Comments listener.
 */
class CommentsListener implements org.syrenia.sdk.loader.Listener {

    /**
     * The Comments.
     */
    final ActivityComments comments;

    /**
     * Instantiates a new Comments listener.
     *
     * @param comments the comments
     */
    CommentsListener(ActivityComments comments) {
        this.comments = comments;
    }

    @Override
    public void setName(String name) {
        // not used
    }

    @Override
    public String getName() {
        // The name is always comments.logTag, and setName has no effect.
        return comments.logTag;
    }

    @Override
    public void onTask(final org.syrenia.sdk.loader.ImageTask imageTask) {
        // Only tasks keyed by this activity's tag that carry a bitmap trigger the runnable. All
        // other tasks are ignored.
        if (imageTask.getKey().equals(comments.logTag) && imageTask.getBitmap() != null) {
            comments.runOnUiThread(new OuterNotifyRunnable(this));
        }
    }

}
