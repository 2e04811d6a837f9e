/*
 * Applies a follow change to one user row of an ActivityShowUserBase list, on the UI thread. The
 * row is found by id, gets setVisible(false), the new following flag and a rebuilt label, and then
 * the adapter redraws. idToPosition acts as a one-shot cache of each user's position.
 */
package me.belrirex.microblog.ui.users;

/**
 * Like UserFollowStateRunnable, but it sets the following flag and refreshes the follow label, for
 * any adapter type.
 */
class ShowUserFollowStateRunnable implements Runnable {
    final ActivityShowUserBase base;
    private final String userId;
    private final boolean following;

    ShowUserFollowStateRunnable(ActivityShowUserBase base, String userId, boolean following) {
        this.base = base;
        this.userId = userId;
        this.following = following;
    }

    @Override
    public void run() {
        int position;
        // Same lookup: the cached position if its id still matches, else a scan that stops at the
        // first match.
        if (!base.idToPosition.containsKey(userId)) {
            // With no cached position, the scan updates the first friend with this id. If no
            // friend has it, no row changes.
            int count = base.friends.size();
            for (int i = 0; i < count; i++) {
                if (userId.equals(base.friends.get(i).getId())) {
                    base.friends.get(i).setVisible(false);
                    base.friends.get(i).setFollowing(following);
                    base.friends.get(i).updateFollowLabel(base.context);
                    break;
                }
            }
        } else {
            position = base.idToPosition.get(userId);

            // A cached position that now holds another user is left alone, and no scan follows.
            if (userId.equals(base.friends.get(position).getId())) {
                base.friends.get(position).setVisible(false);
                base.friends.get(position).setFollowing(following);
                base.friends.get(position).updateFollowLabel(base.context);
            }

            // The cache entry is dropped even when the id no longer matched.
            base.idToPosition.remove(userId);
        }
        // Redraws every row, even when no row changed.
        base.adapter.notifyDataSetChanged();
    }
}
