/*
 * Holds the event handler, not the activity, and reaches the profile screen through the handler's
 * activity field when run.
 */
package me.belrirex.microblog.ui.users;

/**
 * The profile has arrived: the screen is filled again from the cache.
 */
class ProfileLoadedRunnable implements Runnable {
    final ProfileEventHandler handler;

    ProfileLoadedRunnable(ProfileEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.refreshFriendDetails();
    }
}
