/*
 * Shared base for post-list screens: it inflates the subclass's layout, binds a RecyclerView whose
 * adapter wraps the single posts list, and wires swipe refresh, item taps, load-more and an
 * optional FAB to small listener objects that hold this fragment. Subclasses set screenTag,
 * layoutRes and the FAB fields in their onCreate, and supply the three abstract loaders. Request
 * results arrive through ResultCallback and are posted to the UI thread as runnables, which change
 * posts and notify the adapter. lastPostId is the paging cursor, and appendPosts sets it to null
 * when a page comes back empty.
 */
package me.belrirex.microblog.ui.posts;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.adapter.PostListAdapter;
import me.belrirex.microblog.ui.utility.RecyclerItemClickListener;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.networkmanagement.ConnectionListener;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.entity.PostEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.image.ImageLoader;

/**
 * Base fragment
 */

public abstract class BasePostsFragment extends BaseFragment implements ResultCallback {

    // string tag
    protected String screenTag;

    // data array
    protected ArrayList<PostEntity> posts;

    protected RecyclerView recyclerView;
    protected PostListAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    // loading progress bar
    protected ProgressBar progressBar;
    // paging progress bar
    protected ProgressBar pagingProgressBar;

    // context
    protected Context context;
    // error state layout
    protected RelativeLayout errorContainer;

    // refresh layout
    protected SwipeRefreshLayout swipeRefresh;

    // last updated post
    protected String lastPostId;

    // layout res id
    protected int layoutRes;

    /**
     * Set to ResultCodes.DEFAULT in onCreate; onDataRefresh passes it to showErrorState while the
     * device is online.
     */
    protected int lastResultCode;

    // floating action button
    protected FloatingActionButton fabButton;
    /**
     * Subclasses set this and fabId before onCreateView. bindViews looks up and wires the FAB only
     * when it is true, and otherwise setFabIcon does nothing.
     */
    protected boolean hasFab = false;

    protected int fabId = R.id.fabButton;

    /**
     * Both listeners are built at field initialisation around this fragment, and registerListeners
     * hands them to the EventBus and NetworkManager singletons.
     */
    protected EventListener eventListener = new BasePostsEventListener(this);

    protected ConnectionListener networkListener = new PostsNetworkListener(this);

    /**
     * Given to the ImageLoader singleton in registerListeners.
     */
    private Listener postListener = new PostEventListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The application context is kept rather than the activity; it feeds the network checks
        // and the ImageLoader lookup.
        context = getHostActivity().getApplicationContext();

        // Created here rather than in onCreateView, so the list outlives view recreation;
        // bindViews then finds it non-empty and hides the loading bar.
        posts = new ArrayList<PostEntity>();
        // Set to "" rather than null so that the first loadOlderPosts still sends a request; null
        // marks the end of paging.
        lastPostId = "";

        lastResultCode = ResultCodes.DEFAULT;

    }

    /**
     * screenTag must be set before this runs. Each registry first gets removeListener(screenTag)
     * and then the new listener. The event and network listeners are given screenTag as their name
     * just before they are added.
     */
    public void registerListeners() {

        eventListener.setName(screenTag);
        EventBus.getInstance().removeListener(screenTag);
        EventBus.getInstance().addListener(eventListener);

        networkListener.setName(screenTag);
        NetworkManager.getInstance().removeListener(screenTag);
        NetworkManager.getInstance().addListener(networkListener);

        ImageLoader.getInstance(context).removeListener(screenTag);
        ImageLoader.getInstance(context).addListener(postListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assigned again because the view can be built more than once; bindViews reads it for the
        // network check and the click listener.
        context = getHostActivity().getApplicationContext();

        // layoutRes must already be set by the subclass. attachToRoot is false because the
        // fragment's container attaches the returned view.
        View v = inflater.inflate(layoutRes, container, false);

        bindViews(v);

        bindErrorViews(v);

        return v;

    }

    private void bindViews(View v) {

        errorContainer = (RelativeLayout) v.findViewById(R.id.layout_error);

        if (NetworkUtils.isNetworkConnected(context)) {
            errorContainer.setVisibility(View.GONE);
        } else {
            errorContainer.setVisibility(View.VISIBLE);
        }

        // always hide the error state view
        errorContainer.setVisibility(View.GONE);

        progressBar = (ProgressBar) v.findViewById(R.id.pb_loading);

        pagingProgressBar = (ProgressBar) v.findViewById(R.id.pb_loading_pg);

        pagingProgressBar.setVisibility(View.GONE);

        recyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getHostActivity());

        recyclerView.setLayoutManager(layoutManager);

        // Taps are routed through RecyclerItemClickListener to an ItemClickListener that holds
        // this fragment.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new ItemClickListener(this)));

        // Subclasses override this to choose the adapter type. It runs after recyclerView is
        // found, because the adapter constructor takes it, and before setAdapter and
        // setLoadMoreListener, so both act on the chosen adapter.
        createAdapter();

        recyclerView.setAdapter(adapter);

        adapter.setLoadMoreListener(new LoadingStateListener(this));

        // Posts kept from an earlier view are shown at once, without the loading bar.
        if (posts.size() > 0) {
            progressBar.setVisibility(View.GONE);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe);

        swipeRefresh.setColorSchemeResources(R.color.accent_shade);

        swipeRefresh.setOnRefreshListener(new FeedRefreshListener(this));

        if (hasFab) {
            fabButton = (FloatingActionButton) v.findViewById(fabId);
            // FAB taps go to RetryClickListener; subclasses set the icon later through setFabIcon.
            fabButton.setOnClickListener(new RetryClickListener(this));
        }

    }

    protected void setFabIcon(int resId) {

        if (fabButton != null) {
            fabButton.setImageResource(resId);
        }

    }

    /**
     * Fills the error fields of BaseFragment. errorLayout reuses errorContainer, so this must run
     * after bindViews.
     */
    private void bindErrorViews(View v) {

        ImageView img = (ImageView) v.findViewById(R.id.img_error);

        TextView txt = (TextView) v.findViewById(R.id.txt_error);

        hasErrorViews = true;

        errorLayout = errorContainer;

        errorImage = img;
        errorText = txt;

    }

    /**
     * The loading views are hidden through the UI thread, while BaseFragment's updateErrorState
     * runs on the calling thread.
     */
    protected void showErrorState(int result) {

        getHostActivity().runOnUiThread(new HideLoadingRunnable(this));

        updateErrorState(result);

    }

    protected void createAdapter() {
        adapter = new PostListAdapter(posts, getHostActivity(), recyclerView);
    }

    /**
     * Null or empty data ends paging: lastPostId becomes null and nothing else changes. Only the
     * current first post is compared. With a first id of "a", incoming ids [c, a] drop the whole
     * page, while [c, d] are both appended.
     */
    protected void appendPosts(ArrayList<ShortPostEntity> data) {

        if (data == null || data.size() == 0) {
            lastPostId = null;
            return;
        }

        int size = data.size();

        if (posts.size() > 0) {

            String firstPostId = ((ShortPostEntity) posts.get(0)).getPostId();

            // If any incoming post has the same post id as the current first post, the whole
            // page is dropped and lastPostId is left as it was.
            for (int i = size - 1; i >= 0; i--) {
                // check for duplication
                if (data.get(i).getPostId().equals(firstPostId)) {
                    return;
                }

            }

        }

        for (int i = 0; i < size; i++) {
            posts.add(data.get(i));
        }

        // The cursor comes from getId() of the last appended item, which is a different accessor
        // from the getPostId() used for the duplicate check.
        lastPostId = data.get(size - 1).getId();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * lastPostId is not touched here, because prepending does not move the cursor for older pages.
     */
    protected void prependPosts(ArrayList<ShortPostEntity> data) {

        if (data == null || data.size() == 0) {
            return;
        }

        int size = data.size();

        // The same duplicate rule applies: one match on the first post's id drops the
        // whole page.
        if (posts.size() > 0) {

            String firstPostId = ((ShortPostEntity) posts.get(0)).getPostId();

            for (int i = size - 1; i >= 0; i--) {
                // check for duplication
                if (data.get(i).getPostId().equals(firstPostId)) {
                    return;
                }

            }

        }

        // Inserting at 0 from the last item backwards keeps the incoming order at the head. For
        // example, data [x, y] onto [a] gives [y, a] and then [x, y, a].
        for (int i = size - 1; i >= 0; i--) {
            posts.add(0, data.get(i));
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * UpdateAllPostValues applies the change on the UI thread.
     */
    protected void adjustLikeCount(String postId, int val) {
        getHostActivity().runOnUiThread(new UpdateAllPostValues(this, postId, val));
    }

    protected void onPostBlocked(String postId) {
    }

    protected void onCommentBlocked(String postId) {
    }

    /**
     * Returns early on an empty list. The current size is captured now and passed to the runnable
     * together with the id and the delta.
     */
    protected void adjustCommentCount(String postId, int val) {

        if (posts == null || posts.size() == 0) {
            return;
        }

        int size = posts.size();

        getHostActivity().runOnUiThread(new PostValueUpdater(this, size, postId, val));

    }

    /**
     * Redraws only; the list itself is unchanged.
     */
    protected void onProfileUpdated() {
        getHostActivity().runOnUiThread(new NotifyAdapterChanged(this));
    }

    protected void onPostDeleted(String postId) {
    }

    protected void onPostAdded() {
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    /**
     * Called through BaseFragment. Before onCreateView, errorContainer is null, and the resulting
     * exception is printed and swallowed by the catch.
     */
    @Override
    protected void onDataRefresh() {

        try {

            if (NetworkUtils.isNetworkConnected(context)) {

                errorContainer.setVisibility(View.GONE);

                // When online, lastResultCode is reported as the result code.
                showErrorState(lastResultCode);

            } else {

                errorContainer.setVisibility(View.VISIBLE);

                // Offline, both spinners are stopped before the no-connection state is shown.
                progressBar.setVisibility(View.GONE);

                pagingProgressBar.setVisibility(View.GONE);

                showErrorState(ResultCodes.NO_CONNECTION);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any exception from posting the runnable is ignored, here and in showErrorLayout.
     */
    protected void hideErrorLayout() {
        try {
            getHostActivity().runOnUiThread(new HideRefreshRunnable(this));
        } catch (Exception ex) {
        }
    }

    protected void showErrorLayout() {
        try {
            getHostActivity().runOnUiThread(new ShowRefreshRunnable(this));
        } catch (Exception ex) {
        }
    }

    /**
     * Each callback hands its payload to its own runnable so that list and view changes happen on
     * the UI thread. onResult passes the result code, and onSuccess and onRefreshed pass the
     * result object to LoadListRunnable and ReplaceListRunnable.
     */
    @Override
    public void onResult(Context context, int resultCode, Object result) {

        getHostActivity().runOnUiThread(new LoadSuccessRunnable(this, resultCode));

    }

    @Override
    public void onSuccess(Context context, Object result) {

        getHostActivity().runOnUiThread(new LoadListRunnable(this, result));

    }

    @Override
    public void onRefreshed(Context context, Object result) {

        getHostActivity().runOnUiThread(new ReplaceListRunnable(this, result));

    }

    /**
     * Subclasses page backwards from lastPostId and stop when it is null.
     */
    protected abstract void loadOlderPosts();

    protected abstract void loadNewerPosts();

    /**
     * Subclasses give this different meanings: the friends feed scrolls to position 0, while
     * PostStatusFragment opens the new-post screen.
     */
    protected abstract void scrollToTop();

}
