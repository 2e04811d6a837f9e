/*
 * Friends feed screen. onCreate sets the tag, layout and FAB fields, builds one
 * MyFriendsPostsRequest that is reused for every page, registers listeners and requests the first
 * page before any view exists. Older pages use the last post's id as the cursor and newer pages
 * use the first post's id. Both loaders stop the spinners and return when offline. The append and
 * prepend overrides skip the base duplicate check and keep a text empty view in step with the list
 * size.
 */
package me.belrirex.microblog.ui.posts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.adapter.ExtendedPostAdapter;

import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.request.MyFriendsPostsRequest;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;

public class FriendsPostsFragment extends BasePostsFragment {

    MyFriendsPostsRequest loader;

    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // These are set before registerListeners and onCreateView read them: screenTag for
        // listener names, and layoutRes and the FAB fields for the view.
        screenTag = FriendsPostsFragment.class.getSimpleName();
        layoutRes = R.layout.activity_posts;

        fabId = R.id.fabButton;
        hasFab = true;

        super.onCreate(savedInstanceState);

        // Built after super.onCreate, because that call assigns context.
        loader = new MyFriendsPostsRequest(context);
        loader.setCallback(this);

        registerListeners();

        // This runs before any view exists: lastPostId is non-null and the list is empty, so a
        // first page is requested. When offline, the progress views are still null, so the calls
        // throw inside the try and the exception is printed.
        loadOlderPosts();

    }

    /**
     * Before onCreateView, emptyView is null; that exception is printed and ignored.
     */
    private void updateEmptyView() {

        try {
            if (posts.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Needs the adapter that super.onCreateView built through createAdapter.
        adapter.setCacheKey(screenTag);

        setFabIcon(R.drawable.ic_action_navigation_top);

        emptyView = (TextView) v.findViewById(R.id.txt_empty);
        emptyView.setText(getString(R.string.text_empty_myfriendsposts));
        emptyView.setVisibility(View.GONE);

        return v;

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

        // appendPosts sets null after an empty page, so no further request is sent.
        if (lastPostId == null) {

            pagingProgressBar.setVisibility(View.GONE);

        } else {

            if (errorContainer != null) {
                errorContainer.setVisibility(View.GONE);
            }

            // The last post's id becomes the paging cursor. With 5 posts, last = 4 and posts[4]'s
            // id is sent. With no posts the cursor stays "".
            int last = posts.size() - 1;

            lastPostId = "";
            if (last >= 0) {
                lastPostId = posts.get(last).getId();
            }

            // The same loader serves every request, so the callback is reattached and register
            // is called before the new parameters are set.
            loader.setCallback(this);
            loader.register();
            loader.setPageSize(AppConfig.pageSize);
            loader.setLastId(lastPostId);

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

        // With no posts, a fixed default id is sent; otherwise the first post's id is the cursor
        // for newer posts.
        String id = "000000000000000000000000";
        if (posts.size() > 0) {
            id = posts.get(0).getId();

        }
        if (errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }

        loader.setCallback(this);
        loader.register();
        loader.setPageSize(AppConfig.pageSize);
        loader.setLastId(id);

        loader.sendRequest(true);

    }

    @Override
    protected void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected void onDataRefresh() {

        // The adapter is redrawn before the base error handling runs, and then the empty view is
        // updated to match the list size.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        super.onDataRefresh();

        updateEmptyView();

    }

    /**
     * Unlike the base version, this has no duplicate check; every incoming post is appended.
     */
    @Override
    protected void appendPosts(ArrayList<ShortPostEntity> data) {

        if (data == null || data.size() == 0) {
            lastPostId = null;

            updateEmptyView();

            return;
        }

        int size = data.size();

        for (int i = 0; i < size; i++) {
            posts.add(data.get(i));
        }

        lastPostId = data.get(size - 1).getId();

        adapter.notifyDataSetChanged();

        updateEmptyView();

    }

    /**
     * Prepends without a duplicate check and leaves lastPostId unchanged; an empty page only
     * refreshes the empty view.
     */
    @Override
    protected void prependPosts(ArrayList<ShortPostEntity> data) {

        if (data == null || data.size() == 0) {
            updateEmptyView();
            return;
        }

        int size = data.size();

        for (int i = size - 1; i >= 0; i--) {
            posts.add(0, data.get(i));
        }

        adapter.notifyDataSetChanged();

        updateEmptyView();

    }

}
