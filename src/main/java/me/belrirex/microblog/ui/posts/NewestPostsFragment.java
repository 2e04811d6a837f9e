/*
 * Shows the newest text posts and pages through them with one shared ShortPostRequest used in both
 * directions. Older pages send the id of the last loaded post with sendRequest(false). Newer posts
 * send the first post's id, or a fixed id string when the list is empty, with sendRequest(true).
 * Each load first checks connectivity and, when offline, only stops the spinners. onCreate sets
 * the base-class fields, builds the loader, registers listeners and starts the first load before
 * any view exists. The fragment is the request's callback, so results arrive through
 * BasePostsFragment's handling.
 */
package me.belrirex.microblog.ui.posts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.adapter.ExtendedPostAdapter;

import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.request.ShortPostRequest;
import org.syrenia.sdk.post.core.prefs.AppConfig;

/**
 * Posts fragment
 */

public class NewestPostsFragment extends BasePostsFragment {

    /**
     * Created in onCreate; both load methods set its page size, genre and id again before every
     * send, because they share it.
     */
    ShortPostRequest loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // These must be set before super.onCreate and registerListeners, which read them.
        screenTag = NewestPostsFragment.class.getSimpleName();
        layoutRes = R.layout.activity_posts;

        fabId = R.id.fabButton;
        hasFab = true;

        super.onCreate(savedInstanceState);

        // The loader needs context, which super.onCreate assigns.
        loader = new ShortPostRequest(context);
        // Set here, and again before every send in the load methods.
        loader.setCallback(this);

        registerListeners();

        // This runs before onCreateView. lastPostId is "" here, so the request branch runs.
        loadOlderPosts();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The adapter's cache key is the same screenTag the listeners use.
        adapter.setCacheKey(screenTag);

        // Code for FAB icon here
        setFabIcon(R.drawable.ic_action_navigation_top);

        return v;

    }

    @Override
    protected void loadOlderPosts() {

        // When offline, stop every spinner and return. The try covers views not yet bound.
        if (!NetworkUtils.isNetworkConnected(context)) {
            // Before onCreateView these views are still null, so the calls throw and the exception
            // is caught and printed.
            try {
                progressBar.setVisibility(View.GONE);
                pagingProgressBar.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        // A null lastPostId means an earlier page came back empty, so paging stops.
        if (lastPostId == null) {

            pagingProgressBar.setVisibility(View.GONE);

        } else {

            if (errorContainer != null) {
                errorContainer.setVisibility(View.GONE);
            }

            // Cursor example: with 5 posts, posts[4]'s id is sent. With no posts it stays "".
            int last = posts.size() - 1;

            // Reset on every load, so the cursor always comes from the list as it is now.
            lastPostId = "";
            if (last >= 0) {
                lastPostId = posts.get(last).getId();
            }

            // The shared loader's callback is reattached and register is called before its
            // parameters are reset.
            loader.setCallback(this);
            loader.register();
            loader.setPageSize(AppConfig.pageSize);
            loader.setGenre("text");
            loader.setLastId(lastPostId);

            // false requests the page older than lastPostId.
            loader.sendRequest(false);

        }

    }

    @Override
    protected void createAdapter() {
        adapter = new ExtendedPostAdapter(posts, getHostActivity(), recyclerView);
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

        String id = "000000000000000000000000";
        // Newer posts are anchored on the first post when the list is not empty.
        if (posts.size() > 0) {
            // Index 0 is the top row, the one scrollToTop returns to.
            id = posts.get(0).getId();
        }

        if (errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }

        loader.setCallback(this);
        loader.register();
        loader.setPageSize(AppConfig.pageSize);
        loader.setGenre("text");
        loader.setLastId(id);

        // true here, false in loadOlderPosts.
        loader.sendRequest(true);

    }

    @Override
    protected void scrollToTop() {
        // scrollToPosition jumps straight to the first row without animating.
        recyclerView.scrollToPosition(0);
    }

    /**
     * There is no empty view on this screen, so only the adapter and base refresh are run.
     */
    @Override
    protected void onDataRefresh() {

        // adapter stays null until createAdapter has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        super.onDataRefresh();

    }

}
