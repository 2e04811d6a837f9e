package me.belrirex.microblog.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.CircleImageView;

import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.entity.TimedCacheEntry;

/**
 * Renders TimedCacheEntry rows. A null entry in items stands for the load-more progress row. The
 * list is held by reference, so any change the caller makes to it must be followed by a notify
 * call on this adapter.
 */
public class ActivityListAdapter extends RecyclerView.Adapter {
    /**
     * View Type for an activity item
     */
    protected final int viewTypeItem = 1;
    /**
     * View Type for the load more
     * item
     */
    protected final int viewTypeProgress = 0;
    /**
     * A threshold for visible
     * items prefetch
     */
    protected int prefetchThreshold = 5;
    /**
     * An Array Holding the Items
     * that this adapter renders
     */
    protected ArrayList<TimedCacheEntry> items;
    /**
     * The current context where this adapter
     * is attached to
     */
    protected Context context;
    /**
     * Last index over the scroll
     */
    protected int lastVisiblePosition;
    /**
     * The total number of items
     * in this adapter
     */
    protected int totalItems;
    /**
     * True while more items are loading
     */
    protected boolean loading;
    /**
     * The current cache key of this adapter
     */
    protected String cacheKey;
    /**
     * The Click listener assigned
     * to the user name and the avatar
     */
    protected View.OnClickListener itemClickListener = new FriendClickListener(this);
    /**
     * The Click listener assigned
     * to the row layout
     */
    protected View.OnClickListener postClickListener = new ShortPostClickListener(this);
    /**
     * Listener that will be called when
     * more items should be loaded
     */
    protected OnLoadMoreListener loadMoreListener;

    /**
     * Constructor
     *
     * @param items Items array to act as an adapter data source
     */
    public ActivityListAdapter(ArrayList<TimedCacheEntry> items, Context context, RecyclerView recyclerView) {
        // Set the items to the local
        // member
        this.items = items;
        // Init the context
        this.setContext(context);
        // Retrieve the layout manager
        // of the recycler view
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Append listener for scrolling
        recyclerView.addOnScrollListener(new FeedScrollListener(this, layoutManager));
    }

    /**
     * On Create View Holder
     *
     * @param parent   The current parent view of the view holder
     * @param viewType The type of the inflated view
     * @return {@link RecyclerView.ViewHolder}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The view type comes from getItemViewType, so a null entry gets the progress layout and
        // any other entry gets the activity layout.
        if (viewType == viewTypeItem) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_activities, parent, false);
            viewHolder = new ActivityViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar_item, parent, false);
            viewHolder = new ProgressViewHolder(itemView);
        }
        return viewHolder;
    }

    /**
     * On Get Item View Type
     *
     * @param position The current given position
     * @return The item view type
     */
    @Override
    public int getItemViewType(int position) {
        // Return the item view type based on the
        // current position on the array list
        return items.get(position) != null ? viewTypeItem : viewTypeProgress;
    }

    /**
     * On ViewHolder Binded
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is an activity
        if (holder instanceof ActivityViewHolder) {
            // Activity holders get their text, tags, listeners and avatar bound.
            ActivityViewHolder userViewHolder = ((ActivityViewHolder) holder);
            // Bind main view fields
            bindActivityViewHolder(userViewHolder, position);
        } else {
            // Any holder that is not an activity holder was built from the progress layout.
            ProgressViewHolder progressHolder = (ProgressViewHolder) holder;
            // Make indeterminate
            progressHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Binds the general view fields
     *
     * @param activityHolder
     * @param position
     */
    protected void bindActivityViewHolder(ActivityViewHolder activityHolder, int position) {
        // Text fields and click targets are bound before the avatar lookup.
        bindActivityFields(activityHolder, position);

        // The ic_user drawable and its name are passed as the fallback for the thumbnail, and the
        // lookup uses this adapter's cache key, which stays null until setCacheKey is called.
        Bitmap picBitmap = BitmapCache.getInstance(context)
                .loadBitmapWithFallback(items.get(position).getThumbUrl(), getCacheKey(),
                        "ic_user", R.drawable.ic_user, 3);
        // set the bitmap if any
        // found
        activityHolder.avatarView.setImageBitmap(picBitmap);
    }

    /**
     * Fills the activity fields
     *
     * @param activityHolder
     * @param position
     */
    protected void bindActivityFields(ActivityViewHolder activityHolder, int position) {
        // The action label shows the entry's link and the name label shows its image URL.
        activityHolder.actionView.setText(items.get(position).getLink());
        activityHolder.userNameView.setText(items.get(position).getImageUrl());
        activityHolder.dateView.setText(items.get(position).getTimeText());

        // The shared listeners read the row index from the view tag. The index is the one at bind
        // time, so it goes stale if items move without a rebind.
        activityHolder.userNameView.setTag(position);
        activityHolder.avatarView.setTag(position);

        // One listener instance serves every row, so it can only tell rows apart by their tags.
        activityHolder.userNameView.setOnClickListener(itemClickListener);
        activityHolder.avatarView.setOnClickListener(itemClickListener);

        // The row layout gets the same position tag but a separate listener that opens the post.
        activityHolder.rowLayout.setTag(position);
        activityHolder.rowLayout.setOnClickListener(postClickListener);
    }

    /**
     * called when loading is finished
     */
    public void finishLoading() {
        // Clears the in-progress flag so another load-more request can be made.
        loading = false;
    }

    /**
     * sets on loadmore listener
     *
     * @param onLoadMoreListener
     */
    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    /**
     * Gets the total number of
     * items of the adapter
     *
     * @return The total number of items
     */
    @Override
    public int getItemCount() {
        // The count includes any null progress entries.
        return items.size();
    }

    /**
     * Generates a specialized {@link RecyclerView.ViewHolder} and holds
     * an activity item.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The username of the user
         */
        TextView userNameView;
        /**
         * The action text of the activity
         */
        TextView actionView;
        /**
         * The date of the activity
         */
        TextView dateView;
        /**
         * The img of the user
         */
        CircleImageView avatarView;
        /**
         * The current view of this holder
         */
        RelativeLayout rowLayout;

        /**
         * Constructor
         *
         * @param itemView
         */
        public ActivityViewHolder(View itemView) {
            // Views are looked up once per holder and reused each time the holder is recycled.
            super(itemView);
            this.userNameView = (TextView) itemView.findViewById(R.id.txt_user);
            this.dateView = (TextView) itemView.findViewById(R.id.txt_date);
            this.actionView = (TextView) itemView.findViewById(R.id.txt_action);
            this.avatarView = (CircleImageView) itemView.findViewById(R.id.img_user);
            this.rowLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
        }

        /**
         * On Item Clicked
         *
         * @param view
         */
        @Override
        public void onClick(View view) {

        }
    }

    /**
     * ProgressViewHolder
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set to indeterminate on every bind because no load progress is tracked.
         */
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * sets the activity context for this adapter
     *
     * @param context current activity context
     */
    public void setContext(Context context) {
        // The context is also used for bitmap cache lookups during binding.
        this.context = context;
    }

    /**
     * gets the cache key of the adapter
     *
     * @return
     */
    public String getCacheKey() {
        // Null until setCacheKey is called.
        return this.cacheKey;
    }

    /**
     * sets the cache key of the adapter
     *
     * @param cacheKey
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
