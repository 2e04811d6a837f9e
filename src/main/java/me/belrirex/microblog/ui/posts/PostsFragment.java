/*
 * Shows the cafe feed from the shared CafeStore in a RecyclerView and keeps it current. onCreate
 * registers three listeners with the event bus, the image loader and the network manager, and
 * onDestroy removes them by TAG. onCreateView binds the views, then either draws the stored posts
 * or sends a CafeRequest. Results come back through the ResultCallback methods, which hide the
 * loading indicators and set the error layout. Updates triggered by listeners reach the views
 * through runnables posted with runOnUiThread.
 */
package me.belrirex.microblog.ui.posts;

import android.content.Context;
import android.os.Bundle;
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

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.adapter.CafeAdapter;
import me.belrirex.microblog.ui.utility.ListenerHolder;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.networkmanagement.ConnectionListener;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.request.CafeRequest;
import org.syrenia.sdk.post.core.image.ImageLoader;
import org.syrenia.sdk.post.core.store.CafeStore;

/**
 * A simple {@link Fragment} subclass.
 */
public class PostsFragment
           extends BaseFragment
        implements ListenerHolder,
                   ResultCallback
{
    /**
     * TAG is also the name of each registered listener; in onCreate, removeListener(TAG) runs
     * before the image and network listeners are added, so a recreated fragment does not leave an
     * older one registered there.
     */
    public static String TAG = PostsFragment.class.getSimpleName();

    private RecyclerView                            recyclerView;
    /**
     * Package-private so the helper runnables can redraw it; it is created in bindViews and stays
     * null until onCreateView runs.
     */
    CafeAdapter                                     adapter;
    private RecyclerView.LayoutManager              layoutManager;
    SwipeRefreshLayout                              swipeRefresh;
    /**
     * Application context, set in onCreate and again in onCreateView; used for the singletons and
     * the network checks.
     */
    Context                                         context;
    /**
     * bindErrorViews also stores this view as errorLayout, so BaseFragment's error display and the
     * show/hide runnables act on the same view.
     */
    RelativeLayout errorContainer;
    ProgressBar pageLoadingBar;
    ProgressBar loadingBar;

    /**
     * The listeners are built with this fragment, and each keeps a reference to it until onDestroy
     * unregisters them.
     */
    private EventListener eventListener           = new PostsEventListener(this);

    private Listener imageListener            = new DayImageListener(this);

    protected ConnectionListener networkListener  = new PostsNetworkStateListener(this);

    public PostsFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // hostActivity is set in onAttach, which the framework calls before onCreate, so the host
        // is available here.
        context = getHostActivity().getApplicationContext();
        EventBus.getInstance().addListener(eventListener);
        // Removing by TAG first drops any listener of that name left by an earlier instance before
        // this one is added.
        ImageLoader.getInstance(context).removeListener(TAG);
        ImageLoader.getInstance(context).addListener(imageListener);
        // The network listener's name is whatever setName stored, so it has to be named TAG before
        // removeListener(TAG) can match it.
        networkListener.setName(TAG);
        NetworkManager.getInstance().removeListener(TAG);
        NetworkManager.getInstance().addListener(networkListener);
    }

    /**
     * Removes the listeners added in onCreate, so the singletons drop this fragment.
     */
    @Override
    public void onDestroy()
    {
        // The three removals go by name, so they depend on each listener's getName returning TAG.
        EventBus.getInstance().removeListener(TAG);
        ImageLoader.getInstance(context).removeListener(TAG);
        NetworkManager.getInstance().removeListener(TAG);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        context = getHostActivity().getApplicationContext();

        // Inflated with attachToRoot false, because the framework attaches the view that
        // onCreateView returns.
        View parentView =  inflater.inflate(R.layout.activity_posts_nofab,container,false);
        bindViews(parentView);
        // bindErrorViews must come after bindViews, because it copies errorContainer, which
        // bindViews looks up.
        bindErrorViews(parentView);

        // A store with entities is drawn at once, while an empty store (size 0) starts a network
        // load through loadPosts.
        if (CafeStore.getInstance(context).getCafeEntities().size() > 0)
        {
            showLocalPosts();
        }
        else
        {
            loadPosts();
        }

        return parentView;
    }

    @Override
    protected void onDataRefresh()
    {
        // BaseFragment calls this from setMenuVisibility(true), which can happen before
        // onCreateView has created the adapter, hence the null check.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }

        super.onDataRefresh();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Bind the views that are relevant to this fragment
     */
    private void bindViews(View parentView)
    {
        pageLoadingBar = (ProgressBar)parentView.findViewById(R.id.pb_loading_pg);
        pageLoadingBar.setVisibility(View.GONE);

        errorContainer = (RelativeLayout)parentView.findViewById(R.id.layout_error);

        if (NetworkUtils.isNetworkConnected(context))
        {
            errorContainer.setVisibility(View.GONE);
        }
        else
        {
            errorContainer.setVisibility(View.VISIBLE);
        }

        errorContainer.setVisibility(View.GONE);
        loadingBar = (ProgressBar)parentView.findViewById(R.id.pb_loading);

        recyclerView = (RecyclerView) parentView.findViewById(R.id.my_recycler_view);
        // setHasFixedSize tells the RecyclerView that changes to its content do not change its own
        // size.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built over the list that CafeStore returns, the same source that the like
        // and comment runnables update before they call notifyDataSetChanged.
        adapter   = new CafeAdapter(CafeStore.getInstance(context).getCafeEntities(), getHostActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setToken(TAG);
        adapter.resetLoading();

        swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout)parentView.findViewById(R.id.swipe);
        swipeRefresh.setColorSchemeResources(R.color.accent_shade);
        // Pull-to-refresh reruns loadPosts through PostsRefreshListener.
        swipeRefresh.setOnRefreshListener(new PostsRefreshListener(this));
    }

    /**
     * Bind the views that the error display operates on
     */
    private void bindErrorViews(View rootView)
    {
        ImageView errorImage = (ImageView)rootView.findViewById(R.id.img_error);
        TextView errorText = (TextView)rootView.findViewById(R.id.txt_error);

        // With this flag set, BaseFragment.updateErrorState looks up and shows errors; otherwise
        // it does nothing.
        hasErrorViews = true;
        errorLayout = errorContainer;
        this.errorImage = errorImage;
        this.errorText = errorText;
    }

    /**
     * Progress bars are hidden on the UI thread. A SUCCESS code then hides the error layout, also
     * on the UI thread, since the callbacks arrive on SDK threads.
     */
    private void finishLoad(int resultCode)
    {
        getHostActivity().runOnUiThread(new HideProgressRunnable(this));
        // Any other code goes to updateErrorState, which shows the icon and message of the
        // matching ErrorEntry, if one exists.
        if (resultCode == ResultCodes.SUCCESS)
            hideErrorLayout();
        else
            updateErrorState(resultCode);
    }

    /**
     * Loading the cafe post
     */
    final void loadPosts()
    {
        // When offline, no request is sent and all three indicators are stopped here, so a
        // pull-to-refresh does not keep spinning; the error container is left as it is.
        if (!NetworkUtils.isNetworkConnected(context))
        {
            loadingBar.setVisibility(View.GONE);
            pageLoadingBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
        else
        {
            errorContainer.setVisibility(View.GONE);
            // The result comes back through onResult, onSuccess or onRefreshed.
            CafeRequest request  = new CafeRequest(context);
            // The fragment is its own callback, so onResult or onSuccess later clears the
            // indicators and sets the error state.
            request.setCallback(this);
            request.send();
        }
    }

    /**
     * Show the locally stored cafe posts
     */
    final void showLocalPosts()
    {
        // Nothing is fetched: the adapter already reads the store, so ending the refresh and
        // redrawing is enough. PostsEventListener also calls this once the cafe has loaded.
        getHostActivity().runOnUiThread(new FinishRefreshRunnable(this));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every start and sets the error container from connectivity, after bindViews has
        // hidden it.
        if (NetworkUtils.isNetworkConnected(context))
        {
            errorContainer.setVisibility(View.GONE);
        }
        else
        {
            errorContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(Context context, int resultCode, Object result)
    {
        // Both callbacks hide the indicators first and then pass the code to finishLoad; onSuccess
        // always passes SUCCESS.
        hideLoadingIndicators();
        finishLoad(resultCode);
    }

    @Override
    public void onSuccess(Context context, Object result)
    {
        hideLoadingIndicators();
        finishLoad(ResultCodes.SUCCESS);
    }

    /**
     * Empty body, so a refreshed result leaves the indicators and the error layout unchanged.
     */
    @Override
    public void onRefreshed(Context context, Object result)
    {
    }

    @Override
    public void onItemAction(Object data)
    {

    }

    /* Post Management */

    void updatePostLikes(String postId, int value)
    {
        // Returns early on a null or empty store, so the runnable never runs against a null list
        // or with a count of zero.
        if (CafeStore.getInstance(context).getCafeEntities() == null
        || CafeStore.getInstance(context).getCafeEntities().size() == 0)
        {
            return;
        }

        // The size is read here on the calling thread and carried into the runnable, which scans
        // that many entries on the UI thread.
        int entityCount = CafeStore.getInstance(context).getCafeEntities().size();
        getHostActivity().runOnUiThread(new IncrementPostLikesRunnable(this, entityCount, postId, value));
    }

    protected void updatePostComments(String postId, int value)
    {
        if (CafeStore.getInstance(context).getCafeEntities() == null
                || CafeStore.getInstance(context).getCafeEntities().size() == 0)
        {
            return;
        }

        // Same flow as updatePostLikes, but the runnable changes the comment count instead of the
        // like count.
        int entityCount = CafeStore.getInstance(context).getCafeEntities().size();
        getHostActivity().runOnUiThread(new UpdatePostCommentsRunnable(this, entityCount, postId, value));
    }

    protected void hideErrorLayout()
    {
        // Exceptions are swallowed, for example the NullPointerException raised when no host
        // activity is attached.
        try
        {
            getHostActivity().runOnUiThread(new HideErrorLayoutRunnable(this));
        }
        catch (Exception e)
        {}
    }

    protected void showErrorLayout()
    {
        // Same guard as hideErrorLayout; the network listener calls this on pause.
        try
        {
            getHostActivity().runOnUiThread(new ShowErrorLayoutRunnable(this));
        }
        catch (Exception e)
        {}
    }

    private void hideLoadingIndicators()
    {
        // Called first by both result callbacks, so the spinner and both progress bars stop
        // whatever the result code is.
        getHostActivity().runOnUiThread(new HideLoadingIndicatorsRunnable(this));
    }

}
