/*
 * Shows a paged, pull-to-refresh list of user activity entries fetched through an
 * ActivitiesRequest. onCreate builds the views, registers the event bus and network listeners and
 * starts the first page through loadMore. The request reports back through the ResultCallback
 * methods, which post runnables to the UI thread; LoadDoneRunnable hands the result code to
 * onRequestState and clears every progress indicator. The entries list is shared with the adapter,
 * so each change to it is followed by notifyDataSetChanged. lastId is the paging cursor: "" before
 * the first page, the id of the last appended entry afterwards, and null once an empty page
 * arrives, which stops further paging.
 */
package me.belrirex.microblog.ui.shortpost;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.CustomActivity;

import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.handler.ResultCodes;

/**
 * Implements ResultCallback so that postLoader, which is given this activity as its callback in
 * onCreate, can report its results here.
 */
public class ActivityShowUserActivities extends CustomActivity implements ResultCallback {

    /**
     * The Tag.
     */
    private final String tag = ActivityShowUserActivities.class.getSimpleName();

    /**
     * The Activity.
     */
    protected ActivityShowUserActivities activity;

    /**
     * The Context.
     */
    protected Context context;

    /**
     * The Toolbar.
     */
    protected Toolbar toolbar;

    /**
     * The Adapter.
     */
    protected me.belrirex.microblog.ui.adapter.ActivityListAdapter adapter;

    /**
     * The Recycler view.
     */
    protected RecyclerView recyclerView;

    /**
     * The Layout manager.
     */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * The Empty text.
     */
    private TextView emptyText;

    /**
     * The Activities.
     */
    protected ArrayList<org.syrenia.sdk.post.core.entity.TimedCacheEntry> entries;

    /**
     * The Loading bar.
     */
    protected ProgressBar loadingBar;

    /**
     * The Page loading bar.
     */
    protected ProgressBar pageLoadingBar;

    /**
     * The Swipe refresh.
     */
    protected SwipeRefreshLayout swipeRefresh;

    /**
     * The Post loader.
     */
    org.syrenia.sdk.post.request.ActivitiesRequest postLoader;

    /**
     * The Last id.
     */
    protected String lastId;

    /**
     * The Event listener.
     */
    protected org.syrenia.sdk.events.EventListener eventListener = new TitleCallback(this);

    /**
     * The Network listener.
     */
    protected org.syrenia.sdk.networkmanagement.ConnectionListener networkListener = new NetworkStateCallback(this);

    /**
     * The Error layout.
     */
    protected RelativeLayout errorLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts_md_nofab);
        activity = this;
        context = getApplicationContext();
        // The list must exist before initViews, because initAdapter hands this same list to the
        // adapter.
        entries = new ArrayList<>();
        // An empty cursor makes the first loadMore send a request; a null cursor would skip it.
        lastId = "";
        // Created before loadMore, which runs at the end of onCreate and needs it.
        postLoader = new org.syrenia.sdk.post.request.ActivitiesRequest(activity);
        postLoader.setCallback(this);
        initToolbar();
        initViews();
        initErrorViews();
        emptyText = (TextView) findViewById(R.id.txt_empty);
        emptyText.setText(getString(R.string.text_empty_activities));
        emptyText.setVisibility(View.GONE);
        // Must follow initViews, because registerListeners calls adapter.setCacheKey and the
        // adapter is only created in initAdapter.
        registerListeners();
        // Starts the first page; with no connection it only hides the progress indicators.
        loadMore();
        updateEmptyView();
    }

    /**
     * Register listeners.
     */
    public void registerListeners() {
        eventListener.setName(tag);
        // Removing any listener registered under the same tag before adding keeps a single
        // listener per tag on the bus, for example when the activity is created again.
        org.syrenia.sdk.events.EventBus.getInstance().removeListener(tag);
        org.syrenia.sdk.events.EventBus.getInstance().addListener(eventListener);
        networkListener.setName(tag);
        // The same remove-then-add step keeps a single network listener for this tag.
        org.syrenia.sdk.networkmanagement.NetworkManager.getInstance().removeListener(tag);
        org.syrenia.sdk.networkmanagement.NetworkManager.getInstance().addListener(networkListener);
        adapter.setCacheKey(tag);
    }

    /**
     * Init error views.
     */
    private void initErrorViews() {
        ImageView emptyImageView = (ImageView) findViewById(R.id.img_error);
        TextView emptyDescTextView = (TextView) findViewById(R.id.txt_error);
        errorHandlingEnabled = true;
        // The error views go into fields inherited from CustomActivity; errorContainer takes
        // errorLayout, so initViews must already have run or null would be stored.
        errorContainer = errorLayout;
        errorImageView = emptyImageView;
        errorTextView = emptyDescTextView;
    }

    /**
     * Update event based on status
     *
     * @param code  result
     */
    void onRequestState(int code) {
        // Every code goes to showResultCode, but only a code other than LOADING also hides both
        // progress bars and stops the swipe animation, so they stay visible while loading.
        showResultCode(code);
        if (code != ResultCodes.LOADING) {
            loadingBar.setVisibility(View.GONE);
            pageLoadingBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Init toolbar.
     */
    @SuppressLint("NewApi")
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar may be missing from the layout; action bar setup is then skipped.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Below Lollipop the window has no status bar colour API, so a tint helper paints it; from
        // Lollipop the window draws its own system bar background in primary_dark.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            me.belrirex.microblog.ui.utility.StatusBarTinter statusBarTinter = new me.belrirex.microblog.ui.utility.StatusBarTinter(this);
            statusBarTinter.setStatusBarTintEnabled(true);
            statusBarTinter.setStatusBarTintColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Translucent status must be cleared for setStatusBarColor to take effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        }
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new FinishOnClickListener(this));
        TextView title = ((TextView) findViewById(R.id.txt));
        title.setText(getString(R.string.activities_friends));
    }

    /**
     * Init views.
     */
    private void initViews() {
        errorLayout = (RelativeLayout) findViewById(R.id.layout_error);

        // The error layout is shown up front when offline; loadMore hides it again once it sends a
        // request.
        if (org.syrenia.sdk.networkmanagement.NetworkUtils.isNetworkConnected(context)) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }

        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        pageLoadingBar = (ProgressBar) findViewById(R.id.pb_loading_pg);
        pageLoadingBar.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // initAdapter needs recyclerView and entries, and the adapter must exist before the
        // load-more listener below and the later registerListeners call.
        initAdapter();
        adapter.setLoadMoreListener(new RetryCallback(this));
        recyclerView.addOnItemTouchListener(new me.belrirex.microblog.ui.utility.RecyclerItemClickListener(context, new ItemClickListener(this)));
        // Coming from onCreate, entries is a new empty list here, so the full-screen loading bar
        // shows until a result code clears it.
        if (entries == null || entries.size() == 0) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefresh.setColorSchemeResources(R.color.accent_shade);
        // A swipe gesture calls refresh through RefreshListener.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * init adapter
     */
    protected void initAdapter() {
        adapter = new me.belrirex.microblog.ui.adapter.ActivityListAdapter(entries, activity, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * load more activity
     */
    protected void loadMore() {
        // Offline, no request is sent, and all three progress indicators are cleared so none keeps
        // spinning.
        if (!org.syrenia.sdk.networkmanagement.NetworkUtils.isNetworkConnected(context)) {
            loadingBar.setVisibility(View.GONE);
            pageLoadingBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        } else {
            // A null cursor means an earlier page came back empty (see appendEntries), so the list
            // is treated as complete and nothing is sent.
            if (lastId == null) {
                pageLoadingBar.setVisibility(View.GONE);
            } else {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
                postLoader.register();
                postLoader.setPageSize(org.syrenia.sdk.post.core.prefs.AppConfig.pageSize);
                // The cursor is the id of the last loaded entry; after a page ending with id "c",
                // "c" is sent.
                postLoader.setLastId(lastId);
                // false marks a paging request; refresh sends true.
                postLoader.sendRequest(false);
            }
        }
    }

    /**
     * refresh
     */
    protected void refresh() {
        if (!org.syrenia.sdk.networkmanagement.NetworkUtils.isNetworkConnected(context)) {
            loadingBar.setVisibility(View.GONE);
            pageLoadingBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        } else {
            // Fallback cursor used only when the list is empty.
            String id = "000000000000000000000000";
            if (entries.size() > 0) {
                // The newest entry sits at index 0, because prependEntries inserts at the front
                // and appendEntries at the end, so its id anchors the refresh; lastId is not
                // touched, so paging still continues from the old end.
                id = entries.get(0).getId();
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }
            postLoader.register();
            postLoader.setPageSize(org.syrenia.sdk.post.core.prefs.AppConfig.pageSize);
            postLoader.setLastId(id);
            postLoader.sendRequest(true);
        }
    }

    /**
     * Get action text.
     *
     * @param action the action
     * @return the action text
     */
    private String getActionText(String action) {
        // Any value not matched below, for example "share", keeps this default text. action must
        // not be null, since equals is called on it.
        String actText = getString(R.string.text_wrote_comment);
        if (action.equals("like")) {
            actText = getString(R.string.text_new_like);
        } else if (action.equals("rmcomment")) {
            actText = getString(R.string.text_delete_comment);
        } else if (action.equals("rmlike")) {
            actText = getString(R.string.text_remove_like);
        } else if (action.equals("repost")) {
            actText = getString(R.string.text_repost);
        } else if (action.equals("follow")) {
            actText = getString(R.string.text_follow);
        } else if (action.equals("unfollow")) {
            actText = getString(R.string.text_unfollow);
        } else if (action.equals("block")) {
            actText = getString(R.string.txt_blocked);
        } else if (action.equals("unblock")) {
            actText = getString(R.string.txt_unblocked);
        }
        return actText;
    }

    /**
     * Append entries.
     *
     * @param values the values
     */
    protected void appendEntries(final ArrayList<org.syrenia.sdk.post.core.entity.TimedCacheEntry> values) {
        // A null or empty page marks the end: lastId becomes null, so later loadMore calls send
        // nothing.
        if (values == null || values.size() == 0) {
            lastId = null;
            updateEmptyView();
        } else {
            final int size = values.size();
            for (int i = 0; i < size; i++) {
                // The entry's summary is read as the action key, and its link field is overwritten
                // with the localized action text.
                values.get(i).setLink(getActionText(values.get(i).getSummary()));
                entries.add(values.get(i));
            }
            // Sets the cursor for the next page; a page with ids "a", "b", "c" leaves lastId as
            // "c".
            lastId = values.get(size - 1).getId();
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    /**
     * Prepend entries.
     *
     * @param values the values
     */
    protected void prependEntries(final ArrayList<org.syrenia.sdk.post.core.entity.TimedCacheEntry> values) {
        // An empty refresh leaves entries and lastId unchanged and only updates the empty text.
        if (values == null || values.size() == 0) {
            updateEmptyView();
        } else {
            // Walking backwards while inserting at 0 keeps the batch order: entries [x] with
            // values [a, b] inserts b and then a, giving [a, b, x].
            for (int i = values.size() - 1; i >= 0; i--) {
                values.get(i).setLink(getActionText(values.get(i).getSummary()));
                entries.add(0, values.get(i));
            }
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    /**
     * Update view.
     */
    protected void updateEmptyView() {
        if (entries.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * The Hide error.
     */
    protected void hideError() {
        try {
            // Posted to the UI thread because it changes view visibility; any exception thrown
            // while posting is ignored.
            runOnUiThread(new HideErrorRunnable(this));
        } catch (Exception ignored) {

        }
    }

    /**
     * The Show error.
     */
    protected void showError() {
        try {
            // ShowErrorRunnable shows errorLayout and reports NO_CONNECTION through
            // onRequestState, which also clears the progress indicators.
            runOnUiThread(new ShowErrorRunnable(this));
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onResult(Context context, final int code, final Object object) {
        // Moves the work to the UI thread, where LoadDoneRunnable passes the code to
        // onRequestState, stops refreshing, hides both bars and tells the adapter that loading has
        // finished.
        runOnUiThread(new LoadDoneRunnable(this, code));
    }

    @Override
    public void onSuccess(Context context, final Object object) {
        // The loaded object is passed on unchanged to a runnable on the UI thread.
        runOnUiThread(new PostsLoadedRunnable(this, object));
    }

    @Override
    public void onRefreshed(Context context, final Object object) {
        // Refreshed results go to a separate runnable from paged results, also on the UI thread.
        runOnUiThread(new PostsRefreshRunnable(this, object));
    }

}
