/*
 * Feeds a RecyclerView with short posts and a spinner row, and carries out the post actions. Each
 * non-null entry in posts uses the short-post layout, and each null entry is the loading
 * placeholder. The constructor attaches a LoadMoreScrollListener that fills lastVisiblePosition
 * and totalItemCount and sets loadingMore after asking for more posts; no further requests fire
 * until resetLoadMore() is called. Bind methods tag clickable views with the row position, and the
 * small listener classes read that tag back to reach onCommentClick, showMenu, the like toggle or
 * the profile screen. The overflow popup is built by fillMenuItems, sized by measureMenuWidth and
 * dispatched by list index in onMenuItemSelected.
 */
package me.belrirex.microblog.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.HashtagConstants;
import me.belrirex.microblog.ui.shortpost.ActivityComments;
import me.belrirex.microblog.ui.users.ActivityShowUsersLikedPosts;
import me.belrirex.microblog.ui.utility.CircleImageView;
import me.belrirex.microblog.ui.utility.DialogHelper;
import me.belrirex.microblog.ui.utility.ListenerHolder;
import me.belrirex.microblog.ui.utility.ToastHelper;

import org.syrenia.sdk.core.util.CountFormatter;
import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.store.PostReadStore;
import org.syrenia.sdk.post.core.entity.PostEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

public class PostListAdapter extends RecyclerView.Adapter {
    /**
     * View types returned by getItemViewType: 1 for a post, 0 for a null placeholder entry.
     */
    protected final int typePost = 1;
    protected final int typeProgress = 0;
    /**
     * Written by LoadMoreScrollListener on each scroll and compared there against totalItemCount
     * and loadThreshold.
     */
    protected int lastVisiblePosition;
    protected int totalItemCount;
    /**
     * True from the moment a load-more request fires until resetLoadMore(); while true, scrolling
     * requests nothing more.
     */
    protected boolean loadingMore;
    protected Context context;
    /**
     * The caller's list itself, not a copy, so changes to it must be followed by the usual
     * RecyclerView notify calls. Non-null entries are cast to ShortPostEntity when bound, so they
     * must be ShortPostEntity.
     */
    protected ArrayList<PostEntity> posts;
    /**
     * Optional; when null, the scroll listener still sets loadingMore.
     */
    protected OnLoadMoreListener loadMoreListener;
    /**
     * Passed to BitmapCache with each avatar key; it stays null until setCacheKey is called.
     */
    protected String cacheKey;
    private ListenerHolder callback;
    /**
     * Rows left past the last visible one at which more posts are requested; e.g. 40 items with
     * row 35 visible gives 40 <= 35 + 5, which loads.
     */
    protected int loadThreshold = 5;

    /**
     * Map keys filled by fillMenuItems and mapped by the SimpleAdapter in showMenu onto the menu
     * row's text and icon views.
     */
    protected final String keyText = "text";
    protected final String keyIcon = "icon";


    public PostListAdapter(ArrayList<PostEntity> posts, Context context, RecyclerView recyclerView) {
        this.posts = posts;
        this.setContext(context);

        // The RecyclerView must already have a LinearLayoutManager set, or this cast fails.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Each adapter built on the same RecyclerView adds another scroll listener; none is
        // removed here.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, linearLayoutManager));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any view type other than typePost gets the progress layout.
        if (viewType == typePost) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_short_post, parent, false);

            viewHolder = new PostHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar_item, parent, false);

            viewHolder = new ProgressHolder(view);

        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading placeholder.
        return posts.get(position) != null ? typePost : typeProgress;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Post rows go through bindPostView, which subclasses may override; the spinner only needs
        // to be made indeterminate.
        if (holder instanceof PostHolder) {
            bindPostView((PostHolder) holder, position);
        } else {
            ((ProgressHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Fills the shared fields first, then picks the avatar key and loads the bitmap.
     */
    protected void bindPostView(PostHolder holder, int position) {
        bindCommonFields(holder, position);

        // If no username is stored, myId is null and the own-post check below is simply false.
        String myId = UserPreferences.getInstance(context).getUsername();
        String avatarKey = posts.get(position).getUserImage();

        // For the user's own posts, the avatar key comes from the stored user entity. For everyone
        // else it comes from getUserImage(). A null author id throws here.
        if (posts.get(position).getAuthorId().equals(myId)) {
            avatarKey = UserPreferences.getInstance(context)
                    .loadUserEntity().getAvatar();
        }

        // The avatar key, the adapter's cache key and an ic_user fallback all go to the shared
        // BitmapCache, the same call shape FriendListAdapter uses.
        Bitmap bmpAvatar = BitmapCache.getInstance(context)
                .loadBitmapWithFallback(
                        avatarKey, getCacheKey(),
                        "ic_user",
                        R.drawable.ic_user, 3);
        holder.avatarView.setImageBitmap(bmpAvatar);
    }

    /**
     * Every non-null entry must be a ShortPostEntity, because the like count is read through a
     * cast.
     */
    protected void bindCommonFields(PostHolder holder, int position) {
        holder.bodyView.setText(posts.get(position).getText());
        holder.nameView.setText(posts.get(position).getUserName());
        holder.likeCountView.setText(DateFormatter.format(CountFormatter
                .format(((ShortPostEntity) posts.get(position)).getLikeCount())));
        holder.dateView.setText(posts.get(position).getRelativeTime());


        // Reset to the unliked icon first because a recycled holder keeps the previous row's
        // image. The liked icon replaces it only when PostReadStore reports this post id as liked.
        holder.likeButton.setImageResource(R.drawable.ic_dislike_round);
        if (PostReadStore.getInstance(context).isLiked(
                posts.get(position).getPostId())) {

            holder.likeButton.setImageResource(R.drawable.ic_like_round);
        }

        // These tags are the bind-time position read back by MoreClickListener, LikeClickListener
        // and UserClickListener, so they are correct only until rows move without a rebind.
        holder.moreButton.setTag(position);
        holder.moreButton.setOnClickListener(moreListener);
        holder.likeButton.setTag(position);
        holder.likeButton.setOnClickListener(likeListener);
        holder.nameView.setTag(position);
        holder.avatarView.setTag(position);

        holder.nameView.setOnClickListener(userListener);
        holder.avatarView.setOnClickListener(userListener);

        // Web URLs are linked first, then hashtags matched by hashtagPattern; hashtagPrefix is
        // prepended to each match to form its link target.
        holder.bodyView.setLinkTextColor(Color.BLUE);
        Linkify.addLinks(holder.bodyView, Linkify.WEB_URLS);
        Linkify.addLinks(holder.bodyView, HashtagConstants.hashtagPattern,
                HashtagConstants.hashtagPrefix);
    }

    /**
     * Created once per adapter and shared by every row, with each listener finding its row through
     * the clicked view's tag.
     */
    protected View.OnClickListener likeListener = new LikeClickListener(this);

    protected View.OnClickListener moreListener = new MoreClickListener(this);

    /**
     * Attached only in bindActionButtons, to the comment button.
     */
    protected View.OnClickListener commentListener = new CommentClickListener(this);

    /**
     * Comments open only when isCommentable() is true. Otherwise the click does nothing.
     */
    protected void onCommentClick(int position) {
        if (((ShortPostEntity) posts.get(position)).isCommentable()) {
            openComments(position);
        }
    }

    protected void openComments(int position) {
        Intent commentsIntent = new Intent(context, ActivityComments.class);
        // NEW_TASK is needed because the adapter holds a plain Context that may not be an
        // Activity.
        commentsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        commentsIntent.putExtra("post", posts.get(position));
        context.startActivity(commentsIntent);
    }

    protected View.OnClickListener userListener = new UserClickListener(this);

    /**
     * Given to the repost button, which bindActionButtons then hides.
     */
    protected View.OnClickListener noOpListener = new NoOpClickListener(this);

    /**
     * Finds every view once per holder. The repost and comment views are filled only by
     * bindActionButtons and bindRepostView, not by bindPostView.
     */
    public static class PostHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView dateView;
        TextView bodyView;
        TextView likeCountView;
        CircleImageView avatarView;

        TextView repostCountView;
        TextView commentCountView;

        ImageView likeButton;
        ImageView moreButton;
        ImageView repostButton;
        ImageView commentButton;

        public PostHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_user);
            dateView = (TextView) itemView.findViewById(R.id.txt_date);
            bodyView = (TextView) itemView.findViewById(R.id.txt_body);
            likeCountView = (TextView) itemView.findViewById(R.id.txt_like);
            avatarView = (CircleImageView) itemView.findViewById(R.id.img_user);

            likeButton = (ImageView) itemView.findViewById(R.id.btn_like);
            moreButton = (ImageView) itemView.findViewById(R.id.btn_more);
            repostButton = (ImageView) itemView.findViewById(R.id.btn_repost);
            commentButton = (ImageView) itemView.findViewById(R.id.btn_comment);

            repostCountView = (TextView) itemView.findViewById(R.id.txt_repost);
            commentCountView = (TextView) itemView.findViewById(R.id.txt_comment);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holds the spinner shown for a null entry.
     */
    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Like bindCommonFields but with no like-button binding, and commentCountView here shows
     * getCommentCount().
     */
    protected void bindRepostView(PostHolder holder, int position) {
        holder.bodyView.setText(posts.get(position).getText());
        holder.nameView.setText(posts.get(position).getUserName());
        holder.likeCountView
                .setText(DateFormatter.format(CountFormatter.format(
                        ((ShortPostEntity) posts.get(position))
                                .getLikeCount())));
        holder.commentCountView.setText(DateFormatter.format(
                CountFormatter.format(((ShortPostEntity) posts
                        .get(position)).getCommentCount())));
        holder.dateView.setText(posts.get(position).getRelativeTime());

        holder.moreButton.setTag(position);
        holder.moreButton.setOnClickListener(moreListener);
        holder.nameView.setTag(position);
        holder.avatarView.setTag(position);

        holder.nameView.setOnClickListener(userListener);
        holder.avatarView.setOnClickListener(userListener);

        holder.bodyView.setLinkTextColor(Color.BLUE);
        Linkify.addLinks(holder.bodyView, Linkify.WEB_URLS);
        Linkify.addLinks(holder.bodyView, HashtagConstants.hashtagPattern,
                HashtagConstants.hashtagPrefix);
    }

    /**
     * The repost button gets the no-op listener and is hidden together with its count.
     * repostCountView shows getRepostCount().
     */
    protected void bindActionButtons(PostHolder holder, int position) {

        // CommentClickListener reads this comment tag, and onCommentClick then opens comments only
        // for commentable posts.
        holder.repostButton.setTag(position);
        holder.repostButton.setOnClickListener(noOpListener);
        holder.commentButton.setTag(position);
        holder.commentButton.setOnClickListener(commentListener);

        holder.repostCountView.setText(DateFormatter.format(CountFormatter
                .format(((ShortPostEntity) posts.get(position)).getRepostCount())));
        holder.commentCountView.setText(DateFormatter.format(CountFormatter
                .format(((ShortPostEntity) posts.get(position)).getCommentCount())));

        // Hidden after being bound, so the repost count and the no-op listener have no visible
        // effect while these lines stay.
        holder.repostButton.setVisibility(View.GONE);
        holder.repostCountView.setVisibility(View.GONE);
    }

    /**
     * Call once a load completes; until then LoadMoreScrollListener sends no further onLoadMore.
     */
    public void resetLoadMore() {
        loadingMore = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Null placeholder entries are counted, so the spinner row is included.
     */
    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Listeners read adapter.context when they fire, so a new context affects later clicks as well
     * as later binds.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /**
     * Takes effect on the next avatar bind; rows already shown keep their bitmaps.
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Clears the list, then adds five entries whose order is the index contract with
     * onMenuItemSelected: 0 favourite, 1 copy, 2 share, 3 report, 4 likes. Reordering or adding
     * items here needs the switch changed to match.
     */
    protected void fillMenuItems(List<HashMap<String, Object>> menuItems) {
        menuItems.clear();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(keyText, context.getString(R.string.favourite));
        map.put(keyIcon, R.drawable.ic_action_toggle_star_dark);
        menuItems.add(map);

        map = new HashMap<String, Object>();
        map.put(keyText, context.getString(R.string.copy));
        map.put(keyIcon, R.drawable.ic_action_copy_file);
        menuItems.add(map);

        map = new HashMap<String, Object>();
        map.put(keyText, context.getString(R.string.share));
        map.put(keyIcon, R.drawable.ic_action_social_share_dark);
        menuItems.add(map);

        map = new HashMap<String, Object>();
        map.put(keyText, context.getString(R.string.report));
        map.put(keyIcon, R.drawable.ic_action_flag_dark);
        menuItems.add(map);

        map = new HashMap<String, Object>();
        map.put(keyText, context.getString(R.string.likes));
        map.put(keyIcon, R.drawable.ic_action_likes);
        menuItems.add(map);
    }

    /**
     * index is the popup row picked and position is the post row captured when the menu opened. An
     * index outside 0 to 4 matches no case and does nothing.
     */
    protected void onMenuItemSelected(int index, int position) {
        switch (index) {
            case 0:
                addFavorite(position);
                break;
            case 1:
                DialogHelper.copyToClipboard(context,
                        context.getString(R.string.app_name_version),
                        posts.get(position).getText());

                ToastHelper.showToast(context,
                        context.getString(R.string.clipboard_copied_text),
                        Toast.LENGTH_SHORT);
                break;
            case 2:
                DialogHelper.shareText(context,
                        context.getString(R.string.app_name_version),
                        posts.get(position).getText());
                break;
            case 3:
                reportPost(position);
                break;
            case 4:
                showLikes(position);
                break;
        }
    }

    protected void showMenu(View v) {
        // Captured now and held by MenuItemClickListener until a row is picked, so later rebinds
        // don't change which post the pick acts on.
        final int position = (Integer) v.getTag();

        ArrayList<HashMap<String, Object>> menuItems = new ArrayList<HashMap<String, Object>>();

        fillMenuItems(menuItems);

        final ListPopupWindow popup = new ListPopupWindow(
                context);

        // SimpleAdapter puts the text into txt_menu_item and, because the icon value is an
        // Integer, sets it as the image resource of img_menu_item.
        final SimpleAdapter adapter = new SimpleAdapter(context, menuItems,
                R.layout.layout_menu_item_light, new String[]{
                keyText, keyIcon}, new int[]{
                R.id.txt_menu_item, R.id.img_menu_item});

        popup.setAnchorView(v);
        popup.setAdapter(adapter);
        // Measured from the same adapter the popup shows, so the width fits its widest row.
        popup.setWidth(measureMenuWidth(adapter));

        popup.setOnItemClickListener(new MenuItemClickListener(this, position, popup));
        popup.show();
    }

    /**
     * Inflates each menu row through the adapter into a throwaway RelativeLayout and measures its
     * icon and text at natural size. It returns the widest icon-plus-text width with 30% added, or
     * 0 for an empty adapter.
     */
    protected int measureMenuWidth(final ListAdapter adapter) {
        int maxWidth = 0;

        View itemView = null;

        // One row view is reused while rows share a type and dropped when the type changes, as
        // ListAdapter.getView expects of convertView.
        int itemViewType = 0;
        RelativeLayout measureParent = null;

        // With UNSPECIFIED mode the size part is ignored, so each view reports its natural width.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);

        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);

        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            int positionType = adapter.getItemViewType(i);

            if (positionType != itemViewType) {
                itemViewType = positionType;
                itemView = null;
            }

            if (measureParent == null) {
                measureParent = new RelativeLayout(context);
            }

            itemView = adapter.getView(i, itemView, measureParent);

            View icon = itemView.findViewById(R.id.img_menu_item);
            icon.measure(widthMeasureSpec, heightMeasureSpec);
            View txtItem = itemView.findViewById(R.id.txt_menu_item);
            txtItem.measure(widthMeasureSpec, heightMeasureSpec);
            View popupLayout = itemView.findViewById(R.id.popuplayout);
            popupLayout.measure(widthMeasureSpec, heightMeasureSpec);

            int totalWidth = icon.getMeasuredWidth()
                    + txtItem.getMeasuredWidth();

            // E.g. icon 48 + text 152 = 200 px, plus (int) (200 * 0.3) = 60, gives 260.
            totalWidth += (int) (totalWidth * 0.3);

            maxWidth = (totalWidth > maxWidth ? totalWidth : maxWidth);
        }

        return maxWidth;
    }

    protected void addFavorite(int position) {
        String title = context
                .getString(R.string.txt_added_favorites);

        // Casts to ShortPostEntity, so this works only for short posts.
        SharedDialogBuilder.getInstance(context)
                .saveFavorite((ShortPostEntity) posts.get(position), true);

        ToastHelper.showToast(context, title, Toast.LENGTH_SHORT);

    }

    /**
     * Opens a confirm dialog of type 1; ReportConfirmListener sends the report and shows a toast
     * only if the user confirms.
     */
    protected void reportPost(final int position) {
        DialogHelper.showConfirmDialog(
                context.getResources().getString(R.string.warning),
                context.getResources().getString(
                        R.string.warning_report_abuse), context, 1,
                new ReportConfirmListener(this, position));
    }

    /**
     * Deletes nothing by itself: DeleteConfirmListener sends the delete on confirm and leaves
     * posts unchanged.
     */
    protected void deletePost(final int position) {
        DialogHelper.showConfirmDialog(
                context.getResources().getString(R.string.warning),
                context.getResources().getString(
                        R.string.warning_delete_post), context, 1,
                new DeleteConfirmListener(this, position));
    }

    public ListenerHolder getCallback() {
        return callback;
    }

    public void setCallback(ListenerHolder callback) {
        this.callback = callback;
    }

    protected void showLikes(int position) {
        Intent usersLiked = new Intent(context,
                ActivityShowUsersLikedPosts.class);
        // Sends the full post entity, as openComments does; NEW_TASK is added for the same
        // non-Activity context reason.
        usersLiked.putExtra("post", posts.get(position));
        usersLiked.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(usersLiked);
    }
}
