/*
 * Gives the app one shared wrapper around the SDK's PostManager and turns each user action or
 * scheduled task into one PostManager request. No method returns a result, so outcomes come back
 * however PostManager reports them. getInstance must be called first. It builds the wrapper from
 * the application context, so no activity is kept alive by it. Besides the PostManager reference
 * the class keeps no state, and both initialize and requestBackgroundImage end in requestImageDay.
 */
package me.belrirex.microblog.core;

import android.content.Context;

import org.syrenia.sdk.post.core.callbacks.PostManager;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;

/**
 * The app's entry to the SDK's PostManager. Each call sends the request its name says, through the
 * PostManager method that sends it.
 */
public class SharedDialogBuilder {
    /**
     * Set by the first getInstance call and reused for every later call, so the process keeps a
     * single wrapper.
     */
    private static SharedDialogBuilder instance;
    private final PostManager posts;

    /**
     * Only the first call's context is used; later calls return the stored wrapper whatever
     * context they pass.
     */
    public static SharedDialogBuilder getInstance(Context context) {
        // The wrapper is built on demand, so PostManager is first obtained here and not when the
        // class loads.
        if (instance == null)
            instance = new SharedDialogBuilder(context.getApplicationContext());
        return instance;
    }

    private SharedDialogBuilder(Context context) {
        // Obtained once with the application context and then used by every forwarding method
        // below.
        posts = PostManager.getInstance(context);
    }

    /** After activation: the registered user's start-up work (image of the day, own profile). */
    public void initialize() {
        posts.requestImageDay();
        posts.loadOwnProfile();
    }

    /** Alarm: the newest posts into the local store. */
    public void runScheduledSync() {
        posts.loadCafe();
    }

    public void requestBackgroundImage() {
        posts.requestImageDay();
    }

    /** Reloads the followed users (getfollows). */
    public void refresh() {
        posts.refreshFollows();
    }

    public void shortenUrl(String url) {
        posts.shortenUrl(url);
    }

    public void visitProfile(String userId) {
        posts.visitProfile(userId);
    }

    public void followUser(FriendEntity friend) {
        posts.followUser(friend);
    }

    public void unfollowUser(FriendEntity friend) {
        posts.unfollowUser(friend);
    }

    public void blockUser(FriendEntity friend) {
        posts.blockUser(friend);
    }

    public void unblockUser(FriendEntity friend) {
        posts.unblockUser(friend);
    }

    public void loadPost(String postId) {
        posts.loadShortPost(postId);
    }

    public void addComment(String postId, String text) {
        posts.addComment(postId, text);
    }

    /**
     * The comment id comes first, then the id of the post that holds it, in the same order
     * PostManager.deleteComment takes them.
     */
    public void deleteComment(String commentId, String postId) {
        posts.deleteComment(commentId, postId);
    }

    public void deletePost(String postId) {
        posts.deletePost(postId);
    }

    public void reportPost(String postId) {
        posts.reportPost(postId);
    }

    public void reportComment(String commentId) {
        posts.reportComment(commentId);
    }

    public void likeShortPost(String postId) {
        posts.likeShortPost(postId);
    }

    public void unlikeShortPost(String postId) {
        posts.unlikeShortPost(postId);
    }

    /** Adds (true) or removes a favourite post. */
    public void saveFavorite(ShortPostEntity post, boolean add) {
        // The whole entity goes to PostManager, not just its id.
        posts.saveFavourite(post, add);
    }

    /** Allows or blocks comments on an own post. */
    public void setCommentsAllowed(String postId, boolean allow) {
        posts.allowComments(postId, allow);
    }
}
