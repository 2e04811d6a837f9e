package me.belrirex.microblog.ui.posts;

/**
 * Runs on the UI thread and removes at most one post, the first whose post id equals postId.
 */
class RemovePostRunnable implements Runnable {
    final PostStatusFragment owner;
    private final String postId;

    RemovePostRunnable(PostStatusFragment owner, String postId) {
        this.owner = owner;
        this.postId = postId;
    }

    @Override
    public void run() {

        int size = owner.posts.size();

        for (int i = 0; i < size; i++) {

            if (postId.equals(owner.posts.get(i).getPostId())) {
                // Breaking right after the removal keeps the loop from using size, which is now
                // one too large.
                owner.posts.remove(i);

                owner.adapter.notifyDataSetChanged();

                owner.updateEmptyView();

                break;
            }

        }
    }
}
