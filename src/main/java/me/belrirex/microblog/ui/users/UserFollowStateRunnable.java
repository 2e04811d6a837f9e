/*
 * Hides one user in a user-list screen, records the given blocked flag on that user, and redraws
 * the list. It does anything only when the adapter is a FriendListAdapter.
 */
package me.belrirex.microblog.ui.users;

import me.belrirex.microblog.ui.adapter.FriendListAdapter;

class UserFollowStateRunnable implements Runnable {
    final ActivityShowUserBase base;
    private final String userId;
    private final boolean blocked;

    UserFollowStateRunnable(ActivityShowUserBase base, String userId, boolean blocked) {
        this.base = base;
        this.userId = userId;
        this.blocked = blocked;
    }

    @Override
    public void run() {
        if (base.adapter instanceof FriendListAdapter) {
            int position;
            // With no cached position for the id, a linear scan updates the first friend whose id
            // matches. If none matches, nothing changes, but the list still redraws.
            if (!base.idToPosition.containsKey(userId)) {
                int count = base.friends.size();
                for (int i = 0; i < count; i++) {
                    if (userId.equals(base.friends.get(i).getId())) {
                        base.friends.get(i).setVisible(false);
                        base.friends.get(i).setBlocked(blocked);
                        break;
                    }
                }
            } else {
                position = base.idToPosition.get(userId);

                // The cached position is checked against the id. On a mismatch no friend is
                // changed, but the cache entry is still removed.
                if (userId.equals(base.friends.get(position).getId())) {
                    base.friends.get(position).setVisible(false);
                    base.friends.get(position).setBlocked(blocked);
                }

                base.idToPosition.remove(userId);
            }
            base.adapter.notifyDataSetChanged();
        }
    }
}
