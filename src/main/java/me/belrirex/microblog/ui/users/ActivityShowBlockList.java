package me.belrirex.microblog.ui.users;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.adapter.FriendListAdapter;

import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.prefs.UserPreferences;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.actions.BlocklistRequest;

/**
 * Activity for showing the list of blocked users of current authenticated user.
 *
 */
public class ActivityShowBlockList extends ActivityShowUserBase {
    private BlocklistRequest presenter;
    TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activityTag and layoutId must be set before super.onCreate, which inflates the layout
        // and builds the adapter.
        activityTag = ActivityShowBlockList.class.getSimpleName();
        layoutId = R.layout.activity_show_users;
        super.onCreate(savedInstanceState);

        presenter = new BlocklistRequest(context);
        presenter.onMessage(activityTag);
        presenter.setLimit(AppConfig.pageLimit);
        presenter.setCallback(this);

        registerListeners();

        ImageView img = (ImageView) findViewById(R.id.img);
        TextView txt = (TextView) findViewById(R.id.txt);

        // The header shows the signed-in user's name and avatar from UserPreferences, not an entry
        // of the list.
        String name = UserPreferences.getInstance(context).loadUserEntity().getDisplayName();
        String avatar = UserPreferences.getInstance(context).loadUserEntity().getAvatar();


        img.setImageBitmap(BitmapCache.getInstance(context).loadBitmapWithFallback(avatar, activityTag, "ic_user", R.drawable.ic_user, 3));
        txt.setText(name);

        // emptyView may be missing from the layout, so every use checks it for null.
        emptyView = (TextView)findViewById(R.id.txt_empty);
        if(emptyView != null){
            emptyView.setText(getString(R.string.text_empty_no_blocked));
            emptyView.setVisibility(View.GONE);
        }

        hideLoadingBars();
        loadMore();
    }

    /**
     * Update the state of the view based on whether the list of users is empty or not.
     */
    @Override
    protected void updateEmptyState() {
        if (emptyView != null) {
            // Posted to the UI thread so the view change happens there, whatever thread calls
            // this.
            runOnUiThread(new BlockListEmptyStateUpdater(this));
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

                // The presenter is registered again here because onStop and onBackPressed
                // unregister it.
                presenter.resubscribe();
                presenter.setCursor(lastId);
                presenter.sendBlocklist(false);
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
            presenter.sendBlocklist(true);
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

    /**
     * Handles an action on the item at the given position.
     *
     * @param data the position of the item.
     */
    @Override
    public void onItemAction(Object data) {
        // data must be a boxed Integer index into friends. Another type throws ClassCastException,
        // and an index out of range throws IndexOutOfBoundsException.
        if (data != null) {
            int position = (int) data;

            // The row this id occupies is recorded before the dialog opens.
            idToPosition.put(friends.get(position).getId(), position);
            if (friends.get(position).isBlocked()) {
                SharedDialogBuilder.getInstance(context).blockUser(friends.get(position));
            } else {
                SharedDialogBuilder.getInstance(context).unblockUser(friends.get(position));
            }

            updateEmptyState();
        }
    }

    /**
     * Create an adapter for the recycler view of users.
     */
    @Override
    protected void createAdapter() {
        // Called from the base initViews while friends is still empty. Fields this subclass
        // assigns after super.onCreate are not set yet.
        adapter = new FriendListAdapter(friends, activity, recyclerView);
    }

    /**
     * Append the list of users that have been loaded at the end.
     *
     * @param newFriends the list of new users.
     */
    @Override
    protected void appendFriends(ArrayList<FriendEntity> newFriends) {
        // An empty or null page ends paging: lastId becomes null and later loadMore calls send
        // nothing.
        if (newFriends == null || newFriends.size() == 0) {
            lastId = null;
            updateEmptyState();
            return;
        }

        int size = newFriends.size();

        String sinceId = null;

        // If the current first item's id appears anywhere in the batch, the whole batch is
        // dropped. Example: list [A, B] and batch [C, A] leave the list and lastId unchanged.
        if (friends.size() > 0) {
            sinceId = friends.get(0).getId();

            for (int i = size - 1; i >= 0; i--) {
                if (newFriends.get(i).getId().equals(sinceId)) {
                    return;
                }
            }
        }

        for (int i = 0; i < size; i++) {
            // Every entry here is marked blocked. The base follow-state lookup is not used.
            newFriends.get(i).setBlocked(true);
            newFriends.get(i).updateFollowLabel(context);
            friends.add(newFriends.get(i));
        }

        // The next loadMore continues from the cursor of the last appended entry.
        lastId = newFriends.get(size -1).getCursorId();
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Prepend the list of users that have been loaded at the top.
     *
     * @param newFriends the list of new users.
     */
    @Override
    protected void prependFriends(ArrayList<FriendEntity> newFriends) {
        // Unlike appendFriends, an empty result leaves lastId as it is, so paging down keeps
        // working.
        if (newFriends == null || newFriends.size() == 0) {
            updateEmptyState();
            return;
        }

        int size = newFriends.size();

        String sinceId = null;

        if (friends.size() > 0) {
            sinceId = friends.get(0).getId();

            for (int i = size - 1; i >= 0; i--) {
                if (newFriends.get(i).getId().equals(sinceId)) {
                    return;
                }
            }
        }

        // Walking back from the last element and inserting at 0 keeps the batch order: batch [a,
        // b, c] on list [x] gives [a, b, c, x].
        for (int i = size - 1; i >= 0; i--) {
            newFriends.get(i).setBlocked(true);
            newFriends.get(i).updateFollowLabel(context);
            friends.add(0,newFriends.get(i));
        }

        adapter.notifyDataSetChanged();
        updateEmptyState();
    }
}
