/*
 * Lists the current user's own text posts, fetched with ShortPostByAuthorRequest using the stored
 * username, and labels each post with a status name. Setup follows the same order as the friends
 * feed: fields, super.onCreate, loader, listeners, then the first request. The adapter reports
 * item actions back through ListenerHolder. The post-deleted, post-added, post-blocked and
 * comment-blocked hooks each change the list or reload it. scrollToTop here opens the new-post
 * screen instead of scrolling.
 */
package me.belrirex.microblog.ui.posts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.adapter.ShortPostAdapter;
import me.belrirex.microblog.ui.shortpost.NewShortPostActivity;
import me.belrirex.microblog.ui.utility.ListenerHolder;

import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.request.ShortPostByAuthorRequest;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;

public class PostStatusFragment extends BasePostsFragment implements ListenerHolder {

    ShortPostByAuthorRequest loader;
    private TextView emptyView;

    private String[] statusNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // These are set before super.onCreate so that registerListeners and onCreateView find
        // them.
        screenTag = PostStatusFragment.class.getSimpleName();
        layoutRes = R.layout.activity_posts;

        fabId = R.id.fabButton;
        hasFab = true;

        super.onCreate(savedInstanceState);

        // One loader serves every page; the author and genre are set again on each request.
        loader = new ShortPostByAuthorRequest(context);
        loader.setCallback(this);

        registerListeners();

        // The order of this array matters. appendPosts and prependPosts index it by
        // getStatus(), so 0 maps to the first entry and 4 to the last.
        statusNames = new String[]{
                getString(R.string.newpost),
                getString(R.string.confirmed),
                getString(R.string.suspend),
                getString(R.string.reported),
                getString(R.string.unconfirmed)
        };

        // This runs before onCreateView. The request branch touches only errorContainer, which is
        // null-checked.
        loadOlderPosts();

    }

    /**
     * Redraw first, then the base error handling, then the empty view.
     */
    @Override
    protected void onDataRefresh() {

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        super.onDataRefresh();

        updateEmptyView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        adapter.setCacheKey(screenTag);

        // No text is set here, so the layout's own text is shown.
        emptyView = (TextView) v.findViewById(R.id.txt_empty);
        emptyView.setVisibility(View.GONE);

        return v;

    }

    @Override
    protected void createAdapter() {
        // The adapter reports actions back to this fragment, and they arrive in onItemAction.
        adapter = new ShortPostAdapter(posts, getHostActivity(), recyclerView);
        ((ShortPostAdapter) adapter).setActionListener(this);
    }

    @Override
    protected void loadOlderPosts() {

        if (!NetworkUtils.isNetworkConnected(context)) {
            try {
                progressBar.setVisibility(View.GONE);
                pagingProgressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        // Null means the last append was empty, so paging stops.
        if (lastPostId == null) {

            pagingProgressBar.setVisibility(View.GONE);

        } else {

            if (errorContainer != null) {
                errorContainer.setVisibility(View.GONE);
            }

            // The cursor is the id of the last post, or "" with no posts.
            int last = posts.size() - 1;

            lastPostId = "";
            if (last >= 0) {
                lastPostId = posts.get(last).getId();
            }

            // The author is the stored username, read again for each request, and the genre is
            // fixed to "text".
            Context ctx = getHostActivity().getApplicationContext();
            loader.setAuthor(AppConfig.getInstance(ctx).getUsername());
            loader.setPageSize(AppConfig.pageSize);
            loader.setGenre("text");
            loader.setLastId(lastPostId);

            loader.sendRequest(false);

        }

    }

    @Override
    protected void loadNewerPosts() {

        if (!NetworkUtils.isNetworkConnected(context)) {
            try {
                progressBar.setVisibility(View.GONE);
                pagingProgressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        // A fixed default id is used when the list is empty; otherwise the first post's id is
        // used.
        String id = "000000000000000000000000";
        if (posts.size() > 0) {
            id = posts.get(0).getId();

        }
        if (errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }

        Context ctx = getHostActivity().getApplicationContext();
        loader.setAuthor(AppConfig.getInstance(ctx).getUsername());
        loader.setPageSize(AppConfig.pageSize);
        loader.setGenre("text");
        loader.setLastId(id);

        loader.sendRequest(true);

    }

    @Override
    protected void scrollToTop() {

        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
        Intent i = new Intent(context, NewShortPostActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }

    @Override
    protected void onPostDeleted(String postId) {
        // RemovePostRunnable removes only the first post whose post id equals postId, then updates
        // the empty view.
        getHostActivity().runOnUiThread(new RemovePostRunnable(this, postId));
    }

    @Override
    protected void onPostAdded() {
        // Requests posts from the current first post's id onwards through loadNewerPosts.
        loadNewerPosts();
    }

    /**
     * Package-visible so that RemovePostRunnable can call it. It returns early until onCreateView
     * assigns emptyView.
     */
    final void updateEmptyView() {

        if (posts == null || emptyView == null) {
            return;
        }

        if (posts.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    /**
     * An empty page sets lastPostId to null and ends paging. As in the friends feed, there is no
     * duplicate check.
     */
    @Override
    protected void appendPosts(ArrayList<ShortPostEntity> data) {

        if (data == null || data.size() == 0) {
            lastPostId = null;
            updateEmptyView();
            return;
        }

        int size = data.size();

        int st;
        for (int i = 0; i < size; i++) {

            // getStatus() is used as an index into statusNames. For example, 1 sets the second
            // entry as the status label. Any failure, such as an index outside 0..4, is swallowed
            // and the post is added unchanged.
            try {
                st = data.get(i).getStatus();
                data.get(i).setStatusLabel(statusNames[st]);
            } catch (Exception ex) {
            }

            posts.add(data.get(i));

        }

        // Becomes the cursor for the next older page.
        lastPostId = data.get(size - 1).getId();

        adapter.notifyDataSetChanged();

        updateEmptyView();

    }

    @Override
    protected void showErrorState(int reason) {
        super.showErrorState(reason);
    }

    /**
     * Labels each post the same way appendPosts does, walking from back to front so the incoming
     * order is kept at the head; lastPostId is left alone.
     */
    @Override
    protected void prependPosts(ArrayList<ShortPostEntity> data) {

        if (data == null || data.size() == 0) {
            updateEmptyView();
            return;
        }

        int size = data.size();

        for (int i = size - 1; i >= 0; i--) {

            try {
                int st = data.get(i).getStatus();
                data.get(i).setStatusLabel(statusNames[st]);
            } catch (Exception ex) {
            }

            posts.add(0, data.get(i));

        }

        adapter.notifyDataSetChanged();

        updateEmptyView();

    }

    @Override
    protected void onProfileUpdated() {
        // The same full redraw as onItemAction, rather than the base NotifyAdapterChanged.
        getHostActivity().runOnUiThread(new NotifyAdapterUpdateRunnable(this));
    }

    @Override
    public void onItemAction(Object result) {

        // The result object is not read; every action redraws the whole list.
        getHostActivity().runOnUiThread(new NotifyAdapterUpdateRunnable(this));

    }

    @Override
    protected void onPostBlocked(String postId) {
        // The blocked-post event flips the commentable flag and clears pinned on the matching post.
        getHostActivity().runOnUiThread(new ToggleLikeRunnable(this, postId));
    }

    @Override
    protected void onCommentBlocked(String postId) {
        // Same outcome as onPostBlocked, except that pinned is cleared after the flip instead of
        // before. The adapter is notified even when nothing matches.
        getHostActivity().runOnUiThread(new ToggleFavouriteRunnable(this, postId));
    }

}
