package me.belrirex.microblog.ui.users;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.adapter.FriendAdapter;
import me.belrirex.microblog.ui.utility.CustomActivity;
import me.belrirex.microblog.ui.utility.ListenerHolder;
import me.belrirex.microblog.ui.utility.StatusBarTinter;

import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.networkmanagement.ConnectionListener;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.image.ImageLoader;
import org.syrenia.sdk.post.core.store.FriendStore;
import org.syrenia.sdk.post.handler.ResultCallback;

/**
 * Abstract Activity for showing the list of users within both public search or friends search.
 *
 */
public abstract class ActivityShowUserBase extends CustomActivity implements ListenerHolder, ResultCallback {
    protected ActivityShowUserBase activity;
    protected Context context;
    protected EditText searchText;
    protected ImageView searchButton;

    protected Toolbar toolbar;
    protected RecyclerView recyclerView;
    protected ArrayList<FriendEntity> friends;
    protected FriendAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    protected ProgressBar loadingBar, pageLoadingBar;
    protected SwipeRefreshLayout swipeRefresh;
    protected RelativeLayout errorLayout;
    /**
     * lastId starts as "" rather than null, so the first loadMore sends a request. Null is set
     * only when an append returns nothing, and it stops paging.
     */
    protected String activityTag, lastId = "";
    protected int layoutId;
    /**
     * onItemAction fills this with an item id mapped to its row index at the time of the action.
     */
    protected HashMap<String, Integer> idToPosition;
    /**
     * These listeners are built when the object is created. registerListeners attaches them to
     * EventBus, NetworkManager and ImageLoader.
     */
    protected EventListener friendListener = new UserFriendshipListener(this);
    protected ConnectionListener networkListener = new UserNetworkListener(this);

    private Listener imageListener = new UserPostListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must assign layoutId before calling super.onCreate, because it is inflated
        // here.
        setContentView(layoutId);

        // This is the application context, not the activity. The presenters and singletons receive
        // it.
        context = getApplicationContext();
        activity = this;
        // friends must exist before initViews, which passes it to createAdapter.
        friends = new ArrayList<>();
        idToPosition = new HashMap<>();

        // Order matters: these find views in the inflated layout, and initErrorViews reads
        // errorLayout, which initViews assigns.
        initToolbar();
        initViews();
        initErrorViews();

    }

    /**
     * Initiates the views for the error state.
     */
    private void initErrorViews() {
        final ImageView img = (ImageView) findViewById(R.id.img_error);
        final TextView txt = (TextView) findViewById(R.id.txt_error);
        // Hands the error views to the CustomActivity fields. If this ran before initViews,
        // errorContainer would be null.
        errorHandlingEnabled = true;
        errorContainer = errorLayout;
        errorImageView = img;
        errorTextView = txt;
    }

    /**
     * Update item at a position.
     *
     * @param position the position of the item to be updated.
     */
    private void updateItemAt(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * Initiates all the listeners for events forwarded by other app components within the app.
     */
    protected void registerListeners() {
        // Uses activityTag, so it must run after the subclass has set it.
        EventBus.getInstance().addListener(friendListener);
        NetworkManager.getInstance().removeListener(activityTag);
        NetworkManager.getInstance().addListener(networkListener);
        ImageLoader.getInstance(context).removeListener(activityTag);
        ImageLoader.getInstance(context).addListener(imageListener);
    }

    /**
     * Removes what registerListeners attached, so the singletons drop this activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getInstance().removeListener(friendListener);
        NetworkManager.getInstance().removeListener(activityTag);
        ImageLoader.getInstance(context).removeListener(activityTag);
        super.onDestroy();
    }

    /**
     * Initiates the toolbar.
     */
    @SuppressLint("NewApi")
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // status bar color
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarTinter tinter = new StatusBarTinter(this);
            tinter.setStatusBarTintEnabled(true);
            tinter.setStatusBarTintColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        }


        // btn_back, btn_search and txt_search must exist in every layout used here, since they are
        // used without null checks.
        ImageView backBtn = (ImageView) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new FinishClickListener(this));

        searchButton = (ImageView) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new SearchClickListener(this));
        searchText = (EditText) findViewById(R.id.txt_search);

        // Search is hidden for every subclass, and onSearchQuery does nothing here.
        hideSearchViews();
    }

    /**
     * Hide the search button and box.
     */
    protected void hideSearchViews() {
        searchButton.setVisibility(View.GONE);
        searchText.setVisibility(View.GONE);
    }

    /**
     * Method invoked everytime a new search query is started.
     *
     * @param query the string to be searched for.
     */
    public void onSearchQuery(String query) {
        return;
    }

    /**
     * Initiates the views.
     */
    private void initViews() {
        pageLoadingBar = (ProgressBar) findViewById(R.id.pb_loading_pg);
        pageLoadingBar.setVisibility(View.GONE);

        errorLayout = (RelativeLayout) findViewById(R.id.layout_error);

        // The error layout is shown at start only when there is no connection. loadMore and
        // refresh hide it again when they send.
        if (NetworkUtils.isNetworkConnected(context)) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }

        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // createAdapter can be overridden and must assign adapter before setAdapter. It runs
        // before the subclass onCreate continues past super.
        createAdapter();

        recyclerView.setAdapter(adapter);
        adapter.setSelectionListener(this);
        adapter.setFilter(activityTag);
        adapter.setFriendListener(new ShowUserCallbackListener(this));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefresh.setColorSchemeResources(R.color.accent_shade);
        swipeRefresh.setOnRefreshListener(new UserRefreshListener(this));
    }

    /**
     * Create an adapter for the recycler view of users.
     */
    protected void createAdapter() {
        adapter = new FriendAdapter(friends, activity, recyclerView);
    }

    /**
     * Hides both loading bars and redraws the list on the UI thread.
     */
    protected void hideLoadingBars() {
        runOnUiThread(new RefreshDoneRunnable(this));
    }

    /**
     * Posts the new follow state of the given user to the UI thread.
     *
     * @param userId the id of the user.
     * @param following true, if the user is now followed, false otherwise.
     */
    protected void updateFollowState(String userId, boolean following) {

        runOnUiThread(new ShowUserFollowStateRunnable(this, userId, following));
    }

    /**
     * Posts the new block state of the given user to the UI thread.
     *
     * @param userId the id of the user.
     * @param blocked true, if the user is now blocked, false otherwise.
     */
    protected void updateBlockState(String userId, boolean blocked) {

        runOnUiThread(new UserFollowStateRunnable(this, userId, blocked));
    }

    /**
     * Method triggered when the data are starting to load from network.
     */
    protected void onLoadStarted() {
        return;
    }

    /**
     * Method triggered when the data finished being loaded from the network.
     */
    protected void onLoadFinished() {
        return;
    }

    /**
     * Callback with a result code.
     *
     * @param context the context of the callback.
     * @param error result code.
     * @param request the request object.
     */
    @Override
    public void onResult(Context context, int error, Object request) {
        // Each callback only posts a runnable, so list and view changes run on the UI thread
        // whatever thread the presenter calls back on.
        runOnUiThread(new ShowUserErrorRunnable(this, error));
    }

    /**
     * Callback with loaded data.
     *
     * @param context the context of the callback.
     * @param response the data returned from the callback.
     */
    @Override
    public void onSuccess(Context context, Object response) {
        runOnUiThread(new ShowUserLoadedRunnable(this, response));
    }

    /**
     * Callback with refreshed data.
     *
     * @param context the context of the callback.
     * @param response the data returned from the callback.
     */
    @Override
    public void onRefreshed(Context context, Object response) {
        runOnUiThread(new ShowUserRefreshedRunnable(this, response));
    }

    /**
     * Update the state of the view based on whether the list of users is empty or not.
     */
    protected void updateEmptyState() {
        // The default does nothing. Subclasses with an empty-text view override it.
        return;
    }

    /**
     * Append the list of users that have been loaded at the end.
     *
     * @param newFriends the list of new users.
     */
    protected void appendFriends(ArrayList<FriendEntity> newFriends) {
        // An empty or null page sets lastId to null, so later loadMore calls send nothing.
        if (newFriends == null || newFriends.size() == 0) {
            lastId = null;
            updateEmptyState();
            return;
        }

        int size = newFriends.size();

        String sinceId = null;

        // The duplicate check compares only against the current first item's id, and a match
        // anywhere drops the whole batch. Example: list [A, B] and batch [C, A] give no change.
        if (friends.size() > 0) {
            sinceId = friends.get(0).getId();

            for (int i = size - 1; i >= 0; i--) {
                if (newFriends.get(i).getId().equals(sinceId)) {
                    return;
                }
            }
        }

        for (int i = 0; i < size; i++) {
            // Follow state for each entry comes from FriendStore and replaces whatever the
            // response carried.
            if (!FriendStore.getInstance(context).isFriend(newFriends.get(i).getId())) {
                newFriends.get(i).setFollowing(false);
            } else {
                newFriends.get(i).setFollowing(true);
            }

            newFriends.get(i).updateFollowLabel(context);
            friends.add(newFriends.get(i));
        }

        // The next page continues from the cursor of the last appended item.
        lastId = newFriends.get(size -1).getCursorId();
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Prepend the list of users that have been loaded at the top.
     *
     * @param newFriends the list of new users.
     */
    protected void prependFriends(ArrayList<FriendEntity> newFriends) {
        // An empty result leaves lastId untouched, so a refresh never stops paging.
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

        // Inserting at 0 from the last element back keeps the batch order: [a, b, c] on [x] gives
        // [a, b, c, x].
        for (int i = size - 1; i >= 0; i--) {
            if (!FriendStore.getInstance(context).isFriend(newFriends.get(i).getId())) {
                newFriends.get(i).setFollowing(false);
            } else {
                newFriends.get(i).setFollowing(true);
            }

            newFriends.get(i).updateFollowLabel(context);
            friends.add(0,newFriends.get(i));
        }

        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * Hide the error layout.
     */
    protected void hideErrorState() {
        // Any exception from posting is caught and ignored, and the error layout stays as it was.
        try {
            runOnUiThread(new HideProgressRunnable(this));
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Show the error layout with the no-connection message.
     */
    protected void showErrorState() {
        try {
            runOnUiThread(new ShowProgressRunnable(this));
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Load more users from the presenter.
     */
    public abstract void loadMore();

    /**
     * Requests the users newer than the first one in the list.
     */
    public abstract void refresh();

    /**
     * Handles an action on the item at the given position.
     *
     * @param data the position of the item.
     */
    @Override
    public void onItemAction(Object data) {
        // data must be an Integer index into friends. Another type throws ClassCastException.
        if (data != null) {
            int position = (int) data;

            // The id-to-row entry is recorded before the dialog opens.
            idToPosition.put(friends.get(position).getId(), position);
            if (friends.get(position).isFollowing()) {
                SharedDialogBuilder.getInstance(context).followUser(friends.get(position));
            } else {
                SharedDialogBuilder.getInstance(context).unfollowUser(friends.get(position));
            }

            updateEmptyState();
        }
    }

}
