package me.belrirex.microblog.ui.shortpost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import org.syrenia.sdk.post.core.entity.PostEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;

/**
 * The type Short posts activity base.
 */
public abstract class ShortPostsActivityBase extends CustomActivity implements me.belrirex.microblog.ui.utility.ListenerHolder, ResultCallback {

    /**
     * The Adapter.
     */
    public me.belrirex.microblog.ui.adapter.PostListAdapter adapter;

    /**
     * The Swipe refresh.
     */
    protected SwipeRefreshLayout swipeRefresh;

    /**
     * Is fab enabled ?
     */
    protected boolean fabEnabled = false;

    /**
     * The Fab id.
     */
    protected int fabId = R.id.fabButton;
    /**
     * The Layout id.
     */
    protected int layoutId;

    /**
     * Whether a post leaves the list when its favourite state changes.
     */
    protected boolean removeOnFavouriteChange = false;

    /**
     * The Toolbar.
     */
    protected Toolbar toolbar;

    /**
     * The Base activity.
     */
    protected ShortPostsActivityBase activity;

    /**
     * The Posts.
     */
    protected ArrayList<PostEntity> posts;

    /**
     * The Recycler view.
     */
    protected RecyclerView recyclerView;

    /**
     * The Layout manager.
     */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * The Loading bar.
     */
    protected ProgressBar loadingBar;

    /**
     * The Page loading bar.
     */
    protected ProgressBar pageLoadingBar;

    /**
     * The Last id.
     */
    protected String lastId;

    /**
     * The Event listener.
     */
    protected org.syrenia.sdk.events.EventListener eventListener = new ShortPostEventListener(this);

    /**
     * The Network listener.
     */
    protected org.syrenia.sdk.networkmanagement.ConnectionListener networkListener = new ShortPostsNetworkListener(this);

    /**
     * The Error layout.
     */
    protected RelativeLayout errorLayout;

    /**
     * The Context.
     */
    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base for short-post lists. Subclasses must set layoutId, and fabEnabled/fabId if a FAB
        // is used, before calling super.onCreate, because both are read during it. layoutId
        // defaults to 0, which setContentView cannot inflate.
        setContentView(layoutId);
        activity = this;
        context = getApplicationContext();
        // posts must exist before initViews, because the adapter is built around this list.
        posts = new ArrayList<>();
        lastId = "";
        initToolbar();
        initViews();
        // This must follow initViews, which sets errorLayout.
        initErrorViews();
    }

    /**
     * Register listeners.
     *
     * @param tag the tag
     */
    public void registerListeners(String tag) {
        eventListener.setName(tag);
        // registerListeners may be called only after onCreate, because it uses the adapter.
        // Unregistering by the tag first keeps one registration per name.
        org.syrenia.sdk.events.EventBus.getInstance().removeListener(tag);
        org.syrenia.sdk.events.EventBus.getInstance().addListener(eventListener);
        networkListener.setName(tag);
        org.syrenia.sdk.networkmanagement.NetworkManager.getInstance().removeListener(tag);
        org.syrenia.sdk.networkmanagement.NetworkManager.getInstance().addListener(networkListener);
        adapter.setCacheKey(tag);
    }

    /**
     * Init error views.
     */
    protected void initErrorViews() {
        ImageView emptyImageView = (ImageView) findViewById(R.id.img_error);
        TextView emptyDescTextView = (TextView) findViewById(R.id.txt_error);
        errorHandlingEnabled = true;
        errorContainer = errorLayout;
        errorImageView = emptyImageView;
        errorTextView = emptyDescTextView;
    }

    /**
     * Update event based on status
     *
     * @param code  result
     */
    protected void onRequestState(int code) {
        showResultCode(code);
    }

    /**
     * Init toolbar.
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
        // API 21 and above colours the status bar through the window, which needs the
        // system-bar-background flag and no translucent status. Lower versions use
        // StatusBarTinter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            me.belrirex.microblog.ui.utility.StatusBarTinter statusBarTinter = new me.belrirex.microblog.ui.utility.StatusBarTinter(this);
            statusBarTinter.setStatusBarTintEnabled(true);
            statusBarTinter.setStatusBarTintColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        }
        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new CloseShortPostsClick(this));
    }

    /**
     * Setup content.
     */
    protected abstract void setupContent();

    /**
     * Init views.
     */
    private void initViews() {
        errorLayout = (RelativeLayout) findViewById(R.id.layout_error);

        // This reflects connectivity only at creation.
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
        // initAdapter can be overridden. An override must assign adapter, because the next line
        // uses it.
        initAdapter();
        adapter.setLoadMoreListener(new RefreshStartCallback(this));
        recyclerView.addOnItemTouchListener(new me.belrirex.microblog.ui.utility.RecyclerItemClickListener(context, new EmptyItemClickListener(this)));
        if (posts == null || posts.size() == 0) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefresh.setColorSchemeResources(R.color.accent_shade);
        swipeRefresh.setOnRefreshListener(new ShortPostsRefreshListener(this));

        // fabEnabled is read only here, during onCreate. The layout must contain a
        // FloatingActionButton with fabId.
        if (fabEnabled) {
            FloatingActionButton fabButton = (FloatingActionButton) findViewById(fabId);
            fabButton.setOnClickListener(new ReloadShortPostsClick(this));
        }
    }

    /**
     * Init adapter.
     */
    protected void initAdapter() {
        // The adapter shares the posts list, so changes to posts appear after
        // notifyDataSetChanged.
        adapter = new me.belrirex.microblog.ui.adapter.ExtendedPostAdapter(posts, activity, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setCallback(this);
    }

    /**
     * Change like count.
     *
     * @param postId the post id
     * @param delta  the change in likes
     */
    protected void changeLikeCount(String postId, int delta) {
        runOnUiThread(new UpdatePostCountRunnable(this, postId, delta));
    }

    /**
     * Append posts to the view.
     *
     * @param vals the values
     */
    protected void appendPosts(final ArrayList<PostEntity> vals) {
        // An empty page sets lastId to null. onDataLoaded is still called.
        if (vals == null || vals.size() == 0) {
            lastId = null;
            onDataLoaded();
        } else {
            final int size = vals.size();
            int i;
            // Every post is cast to ShortPostEntity. If any incoming post has the same post id
            // as the current first post, the whole batch is dropped: nothing is added, lastId is
            // unchanged and onDataLoaded is not called. A null post id in the batch throws.
            if (posts.size() > 0) {
                String firstPostId = ((ShortPostEntity) posts.get(0)).getPostId();
                for (i = size - 1; i >= 0; i--) {
                    String postId = ((ShortPostEntity) vals.get(i)).getPostId();
                    if (postId.equals(firstPostId)) {
                        return;
                    }
                }
            }
            for (i = 0; i < size; i++) {
                posts.add(vals.get(i));
            }
            // The cursor becomes the id of the last post in this batch.
            lastId = vals.get(size - 1).getId();
            adapter.notifyDataSetChanged();
            onDataLoaded();
        }
    }

    /**
     * Prepend posts to the view.
     *
     * @param vals the values
     */
    protected void prependPosts(final ArrayList<PostEntity> vals) {
        if (vals == null || vals.size() == 0) {
            onDataLoaded();
        } else {
            final int size = vals.size();
            int i;
            // Same post id check as appendPosts, against the current first post. A match drops the
            // batch without calling onDataLoaded.
            if (posts.size() > 0) {
                String firstPostId = ((ShortPostEntity) posts.get(0)).getPostId();
                for (i = size - 1; i >= 0; i--) {
                    String postId = ((ShortPostEntity) vals.get(i)).getPostId();
                    if (postId.equals(firstPostId)) {
                        return;
                    }
                }
            }
            // Inserting backwards at 0 keeps the batch order at the top. For example, [a, b]
            // before [c] gives [a, b, c].
            for (i = size - 1; i >= 0; i--) {
                posts.add(0, vals.get(i));
            }
            adapter.notifyDataSetChanged();
            onDataLoaded();
        }
    }

    /**
     * Called when all new data are loaded
     */
    protected void onDataLoaded() {
    }

    /**
     * Hook for a fetched post; empty by default.
     */
    protected void onPostFetched(ShortPostEntity post) {
    }

    /**
     * Called when a comment was deleted
     */
    protected void onCommentDeleted(String ids) {
        // The text before the first colon is the post id, so "p1:like" gives "p1". Without a colon
        // the whole string is used. ids must not be null.
        String postId = ids.split(":")[0];
        runOnUiThread(new DecrementLikeRunnable(this, postId));
    }

    /**
     * Hook for a post that could not be fetched; empty by default.
     */
    protected void onPostFetchFailed(String postID) {
    }

    /**
     * Hook for a comment that could not be deleted; empty by default.
     */
    protected void onCommentDeleteFailed(String ids) {
    }

    /**
     * Hook for a comment that could not be added; empty by default.
     */
    protected void onCommentAddFailed(String postID) {
    }

    /**
     * Loads posts.
     */
    protected abstract void loadPosts();

    /**
     * Refresh Posts of the list.
     */
    protected abstract void refreshPosts();

    /**
     * Hide error.
     */
    protected void hideError() {
        try {
            runOnUiThread(new HideShortPostsProgressRunnable(this));
        } catch (Exception ignored) {
        }
    }

    /**
     * Show error.
     */
    protected void showError() {
        try {
            runOnUiThread(new ShowShortPostsProgressRunnable(this));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResult(Context context, final int code, final Object object) {
        // Result callbacks are posted to the UI thread, because the runnables touch views.
        runOnUiThread(new StopShortPostsLoadingRunnable(this, code));
    }

    @Override
    public void onSuccess(Context context, final Object object) {
        runOnUiThread(new ShowShortPostsRunnable(this, object));
    }

    @Override
    public void onRefreshed(Context context, final Object object) {
        runOnUiThread(new ShowRefreshedShortPostsRunnable(this, object));
    }

    @Override
    public void onItemAction(Object object) {
        //Not Used
    }

    /**
     * Called when a comment was added.
     *
     * @param postId the post id
     */
    protected void onCommentAdded(final String postId) {
        runOnUiThread(new IncrementLikeRunnable(this, postId));
    }
}
