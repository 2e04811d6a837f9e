package me.belrirex.microblog.ui.users;

import android.os.Bundle;
import android.view.View;

import me.belrirex.microblog.R;

import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.actions.UsersRequest;

/**
 * Activity for showing the list of all users in the app.
 *
 */
public class ActivityShowAllUsers extends ActivityShowUserBase {
    private UsersRequest presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activityTag and layoutId must be set before super.onCreate, because the base inflates
        // layoutId and passes activityTag to the adapter filter.
        activityTag = ActivityShowAllUsers.class.getSimpleName();
        layoutId = R.layout.activity_show_users;
        super.onCreate(savedInstanceState);

        // The presenter is created after super.onCreate because it needs the context assigned
        // there.
        presenter = new UsersRequest(context);
        presenter.onMessage(activityTag);
        presenter.setLimit(AppConfig.pageLimit);
        presenter.setCallback(this);

        registerListeners();
        hideLoadingBars();
        // On the first call lastId is still "", so a request is sent whenever there is a
        // connection.
        loadMore();
    }

    /**
     * Method invoked everytime a new search query is started.
     *
     * @param query the string to be searched for.
     */
    @Override
    public void onSearchQuery(String query) {
        return;
    }

    /**
     * Load more users from the presenter.
     */
    @Override
    public void loadMore() {

        if (NetworkUtils.isNetworkConnected(context)) {

            // A null lastId means the last page came back empty, so the spinners are hidden and
            // nothing is sent.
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

                // The presenter is registered before every send because onStop and onBackPressed
                // unregister it.
                presenter.resubscribe();
                presenter.setCursor(lastId);
                presenter.sendUsers(false);
            }
        }
    }

    /**
     * Requests the users newer than the first one in the list.
     */
    @Override
    public void refresh() {
        if (NetworkUtils.isNetworkConnected(context)) {

            // This cursor is used while the list is empty. Otherwise the first item's cursor id is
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
            presenter.sendUsers(true);
        }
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
