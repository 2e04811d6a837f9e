package me.belrirex.microblog.ui.users;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.belrirex.microblog.R;

import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.prefs.UserPreferences;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.actions.GetFollowersRequest;

/**
 * Activity for showing the list of users that are following the user passed as parameter.
 *
 */
public class ActivityShowUsersFollowers extends ActivityShowUserBase  {
    private GetFollowersRequest presenter;
    TextView emptyView;
    private FriendEntity friend = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityTag = ActivityShowUsersFollowers.class.getSimpleName();

        try {
            // A missing or unreadable "friend" extra leaves friend null, and the activity finishes
            // without loading.
            friend = getIntent().getParcelableExtra("friend");
        } catch (Exception e) {
            e.printStackTrace();
            friend = null;
        }

        if (friend == null) {
            // The base inflates layoutId, so the screen is set up before it closes.
            layoutId = R.layout.activity_show_users;
            super.onCreate(savedInstanceState);
            finish();
        } else {

            // isSelf holds when the friend's id equals AppConfig's getUsername value. In that
            // case the header uses the stored user entity instead of the passed friend.
            boolean isSelf = friend.getId().equals(AppConfig.getInstance(getApplicationContext()).getUsername());

            // layoutId must be set before super.onCreate inflates it.
            layoutId = R.layout.activity_show_users;
            super.onCreate(savedInstanceState);

            presenter = new GetFollowersRequest(context);
            presenter.onMessage(activityTag);
            // Followers are requested for the passed friend's id, with pages of
            // AppConfig.pageLimit entries.
            presenter.setUserId(friend.getId());
            presenter.setLimit(AppConfig.pageLimit);
            presenter.setCallback(this);

            registerListeners();

            ImageView img = (ImageView) findViewById(R.id.img);
            TextView txt = (TextView) findViewById(R.id.txt);
            String name = friend.getName();
            String avatar = friend.getImageUrl();

            if (isSelf) {
                avatar =  UserPreferences.getInstance(context).loadUserEntity().getAvatar();
                name =  UserPreferences.getInstance(context).loadUserEntity().getDisplayName();
            }

            img.setImageBitmap(BitmapCache.getInstance(context)
                    .loadBitmapWithFallback(avatar, activityTag, "ic_user", R.drawable.ic_user, 3));
            txt.setText(name);

            // emptyView may be absent from the layout, so it is checked for null here and in
            // updateEmptyState.
            emptyView = (TextView)findViewById(R.id.txt_empty);
            if(emptyView != null){
                emptyView.setText(getString(R.string.text_empty_no_followers));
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
            runOnUiThread(new FollowersEmptyStateRunnable(this));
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
                presenter.resubscribe();
                presenter.setCursor(lastId);
                presenter.sendGetFollowers(false);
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

            presenter.resubscribe();
            presenter.setCursor(sinceId);
            presenter.sendGetFollowers(true);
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
        presenter.unsubscribe();
        super.onBackPressed();
    }

    /**
     * Method invoked when the view is stopped.
     */
    @Override
    public void onStop() {
        presenter.unsubscribe();
        super.onStop();
    }
}
