package me.belrirex.microblog.ui.users;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.belrirex.microblog.R;

import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.request.WholikeShortPostRequest;

/**
 * Activity for showing the list of users that liked the post passed as parameter.
 *
 */
public class ActivityShowUsersLikedPosts extends ActivityShowUserBase  {
    WholikeShortPostRequest presenter;
    TextView emptyView;
    private ShortPostEntity post = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityTag = ActivityShowUsersLikedPosts.class.getSimpleName();

        try {
            // A missing or unreadable "post" extra leaves post null, and the activity finishes
            // without loading.
            post = getIntent().getParcelableExtra("post");
        } catch (Exception e) {
            e.printStackTrace();
            post = null;
        }

        if (post == null) {
            // The base inflates layoutId, so the screen is set up before it closes.
            layoutId = R.layout.activity_show_users;
            super.onCreate(savedInstanceState);
            finish();
        } else {
            // layoutId must be set before super.onCreate inflates it.
            layoutId = R.layout.activity_show_users;
            super.onCreate(savedInstanceState);

            presenter = new WholikeShortPostRequest(context);
            presenter.setResult(activityTag);
            // The post id reaches the request through setSort. Pages hold AppConfig.pageLimit
            // entries.
            presenter.setPostId(post.getPostId());
            presenter.setPageSize(AppConfig.pageLimit);
            presenter.setCallback(this);

            registerListeners();


            // The header shows the likes label only. No avatar is loaded, unlike the user lists.
            TextView txt = (TextView) findViewById(R.id.txt);
            txt.setText(getString(R.string.likes));

            // emptyView may be absent from the layout, so it is checked for null here and in
            // updateEmptyState.
            emptyView = (TextView)findViewById(R.id.txt_empty);
            if(emptyView != null){
                emptyView.setText(getString(R.string.text_empty_likes));
                emptyView.setVisibility(View.GONE);
            }

            hideLoadingBars();
            loadMore();
        }
    }

    /**
     * Update the state of the view based on whether the list of users is empty or not.
     */
    @Override
    protected void updateEmptyState() {
        if (emptyView != null) {
            // Posted to the UI thread so the view change runs there, whatever thread calls this.
            runOnUiThread(new LikedPostsEmptyStateRunnable(this));
        }
    }

    /**
     * Load more users from the presenter.
     */
    @Override
    public void loadMore() {

        if (NetworkUtils.isNetworkConnected(context)) {

            // A null lastId means paging has ended, so only the spinners are hidden.
            if (lastId == null) {
                pageLoadingBar.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
            } else {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }

                if (friends.size() == 0) {
                    loadingBar.setVisibility(View.VISIBLE);
                } else {
                    pageLoadingBar.setVisibility(View.VISIBLE);
                }

                pageLoadingBar.setVisibility(View.VISIBLE);

                // The presenter is registered before each send because onStop and onBackPressed
                // unregister it.
                presenter.register();
                presenter.setLastId(lastId);
                presenter.send(false);
            }
        }
    }

    /**
     * Requests the users newer than the first one in the list.
     */
    @Override
    public void refresh() {
        if (NetworkUtils.isNetworkConnected(context)) {

            // This query is used while the list is empty. Otherwise the first item's cursor id is
            // used.
            String sinceId = "000000000000000000000000";
            if (friends.size() > 0) {
                sinceId = friends.get(0).getCursorId();
            }

            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }

            presenter.register();
            presenter.setLastId(sinceId);
            presenter.send(true);
        }
    }

    /**
     * Method triggered when the data are starting to load from network.
     */
    @Override
    protected void onLoadStarted() {
        return;
    }

    /**
     * Method triggered when the data finished being loaded from the network.
     */
    @Override
    protected void onLoadFinished() {
        return;
    }

    /**
     * Method invoked everytime the user presses the back button.
     */
    @Override
    public void onBackPressed() {
        presenter.unregister();
        super.onBackPressed();
    }

    /**
     * Method invoked when the view is stopped.
     */
    @Override
    public void onStop() {
        presenter.unregister();
        super.onStop();
    }

}
