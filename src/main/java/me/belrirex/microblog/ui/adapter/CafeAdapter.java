/*
 * Adapts a list of CafeEntity rows for a RecyclerView. Each row's type string picks one of five
 * layouts, and a matching bind method fills the cached views. Binding stores the row position as
 * each clickable view's tag. One shared listener per action reads that tag back to find the item,
 * open an activity or show the post popup menu. The constructor also attaches a load-more scroll
 * listener to the RecyclerView. Activities are started with FLAG_ACTIVITY_NEW_TASK, so the stored
 * context does not have to be an Activity.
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
import java.util.Map;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.HashtagConstants;
import me.belrirex.microblog.ui.ImageViewActivity;
import me.belrirex.microblog.ui.users.ActivityShowUsersLikedPosts;
import me.belrirex.microblog.ui.utility.CircleImageView;
import me.belrirex.microblog.ui.utility.DialogHelper;
import me.belrirex.microblog.ui.utility.ToastHelper;

import org.syrenia.sdk.filetransfer.StorageManager;
import org.syrenia.sdk.core.util.CountFormatter;
import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.store.PostReadStore;
import org.syrenia.sdk.post.core.entity.CafeEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;

public class CafeAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder. TYPE_PROGRESS
     * (0) is also the fallback for any type string that is not recognised.
     */
    protected final int TYPE_IMAGE = 1;
    protected final int TYPE_ADV = 2;
    protected final int TYPE_SHORT_POST = 3;
    protected final int TYPE_INFO = 4;
    protected final int TYPE_PROGRESS = 0;
    /**
     * lastVisiblePosition and totalCount are written by CafeLoadMoreScrollListener on every scroll.
     * preloadThreshold is how many rows before the end a load is requested.
     */
    protected int lastVisiblePosition, totalCount, preloadThreshold = 5;
    protected boolean loadingMore;

    /**
     * This list is held, not copied, and every listener indexes it with a position taken from a
     * view tag. Inserting, removing or reordering rows without rebinding makes those tags point at
     * different items.
     */
    protected ArrayList<CafeEntity> items;
    protected Context context;
    /**
     * One instance of each listener is shared by every row. The row a click belongs to comes only
     * from the Integer tag set in the bind methods.
     */
    protected View.OnClickListener openLinkListener, likeListener, moreListener, profileListener, previewListener, repostListener, commentListener;
    /**
     * Passed to every BitmapCache load. It stays null until setToken is called.
     */
    protected String token;
    protected OnLoadMoreListener loadMoreListener;

    /**
     * Listeners are created before any binding can happen, so no row is ever bound with a null
     * listener.
     */
    public CafeAdapter(ArrayList<CafeEntity> items, Context ctx, RecyclerView rv) {
        this.items = items;

        openLinkListener = new OpenLinkListener(this);
        likeListener = new CafeLikeClickListener(this);
        moreListener = new CafeMoreClickListener(this);
        profileListener = new ProfileClickListener(this);
        previewListener = new PreviewClickListener(this);
        repostListener = new EmptyClickListener(this);
        commentListener = new CafeCommentClickListener(this);

        setContext(ctx);


        // rv must already have a LinearLayoutManager. Any other manager class fails this cast with
        // ClassCastException.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();

        rv.addOnScrollListener(new CafeLoadMoreScrollListener(this, linearLayoutManager));
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_SHORT_POST) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_short_post, parent, false);

            vh = new ShortPostViewHolder(v);
        } else if (viewType == TYPE_IMAGE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_cafe_image, parent, false);

            vh = new ImageViewHolder(v);
        } else if (viewType == TYPE_ADV) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_cafe_adv, parent, false);

            vh = new AdvViewHolder(v);
        } else if (viewType == TYPE_INFO) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_cafe_info, parent, false);

            vh = new InfoViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        if (items.get(position).getType().equals("shortpost"))
            viewType = TYPE_SHORT_POST;
        else
        if (items.get(position).getType().equals("img"))
            viewType = TYPE_IMAGE;
        else if (items.get(position).getType().equals("info"))
            viewType = TYPE_INFO;
        else if (items.get(position).getType().equals("adv"))
            viewType = TYPE_ADV;
        else if (items.get(position).getType().equals("info"))
            viewType = TYPE_INFO;
        else
            viewType = TYPE_PROGRESS;

        return viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type. Any holder that is none of
        // the four content classes is cast to ProgressViewHolder.
        if (holder instanceof ShortPostViewHolder)
            bindShortPost((ShortPostViewHolder) holder, position);
        else if (holder instanceof ImageViewHolder)
            bindImage((ImageViewHolder) holder, position);
        else if (holder instanceof AdvViewHolder)
            bindAdv((AdvViewHolder) holder, position);
        else if (holder instanceof InfoViewHolder)
            bindInfo((InfoViewHolder) holder, position);
        else {
            ProgressBar progressBar = ((ProgressViewHolder) holder).progressBar;
            // The progress row carries no data, so the bar only spins.
            progressBar.setIndeterminate(true);
        }


    }

    /**
     * Text-only row: title and body are copied straight from the entity, with no listeners or
     * images.
     */
    protected void bindInfo(InfoViewHolder viewHolder, int position) {
        CafeEntity info = items.get(position);

        viewHolder.titleText.setText(info.getTitle());
        viewHolder.bodyText.setText(info.getBody());
    }

    protected void bindImage(ImageViewHolder viewHolder, int position) {
        CafeEntity ce = items.get(position);

        viewHolder.bodyText.setText(ce.getBody());

        // Both views are made visible again first because holders are recycled. Without this, a
        // holder that hid the body for an earlier row would stay hidden for a row that has text.
        viewHolder.bodyText.setVisibility(View.VISIBLE);
        viewHolder.bodyLayout.setVisibility(View.VISIBLE);

        // A body of only whitespace, such as "   ", trims to length 0 and hides the text and its
        // container. A null body would throw here.
        if (ce.getBody().trim().length() == 0) {
            viewHolder.bodyText.setVisibility(View.GONE);
            viewHolder.bodyLayout.setVisibility(View.GONE);
        }

        Bitmap bitmap = BitmapCache.getInstance(context).loadBitmap(ce.getImageName(), getToken(), 7);
        // On a cache miss the recycled ImageView is cleared until the bitmap arrives.
        if (bitmap != null) {
            viewHolder.image.setImageBitmap(bitmap);
        } else {
            viewHolder.image.setImageDrawable(null);
        }

        // previewListener reads this tag to find which image to open.
        viewHolder.image.setTag(position);
        viewHolder.image.setOnClickListener(previewListener);
    }

    protected void bindAdv(AdvViewHolder viewHolder, int position) {
        CafeEntity ce = items.get(position);

        // The ad row is just an image. When no bitmap is returned, the fallback below shows a
        // colour instead.
        Bitmap bitmap = BitmapCache.getInstance(context).loadBitmap(ce.getImageName(), getToken(), 7);

        if (bitmap != null) {
            viewHolder.imageView.setImageBitmap(bitmap);
        } else {
            // The recycled ImageView is cleared so only the background shows. Any exception from
            // the colour string, including a null or unparsable value, paints the background white.
            viewHolder.imageView.setImageDrawable(null);
            try {
                viewHolder.imageView.setBackgroundColor(Color.parseColor(ce.getFontBackgroundColor()));
            } catch (Exception e) {
                viewHolder.imageView.setBackgroundColor(Color.WHITE);
            }
        }

        // openLinkListener uses this position either to open the row's link or to show its image
        // full screen.
        viewHolder.imageView.setTag(position);
        viewHolder.imageView.setOnClickListener(openLinkListener);
    }

    protected void bindShortPost(ShortPostViewHolder viewHolder, int position) {
        // When getShortPost returns null, nothing is bound, and the recycled views keep the
        // content of the row they last showed.
        ShortPostEntity ce = items.get(position).getShortPost();

        if (ce != null) {
            viewHolder.bodyText.setText(ce.getText());

            viewHolder.userName.setText(ce.getUserName());
            viewHolder.likeCount.setText(DateFormatter.format(CountFormatter.format(ce.getLikeCount())));
            viewHolder.dateText.setText(ce.getRelativeTime());
            // The not-liked icon is set first, then replaced when PostReadStore reports the post
            // as liked. Doing it in this order stops a recycled holder from carrying over a liked
            // icon.
            viewHolder.likeButton.setImageResource(R.drawable.ic_dislike_round);

            if (PostReadStore.getInstance(context).isLiked(ce.getPostId())) {
                viewHolder.likeButton.setImageResource(R.drawable.ic_like_round);
            }

            // The more button, like button, user name and avatar all get the position as their
            // tag. The shared listeners need it to find this post.
            viewHolder.moreButton.setTag(position);
            viewHolder.moreButton.setOnClickListener(moreListener);

            viewHolder.likeButton.setTag(position);
            viewHolder.likeButton.setOnClickListener(likeListener);

            viewHolder.userName.setTag(position);
            viewHolder.userAvatar.setTag(position);

            viewHolder.userName.setOnClickListener(profileListener);
            viewHolder.userAvatar.setOnClickListener(profileListener);

            // Passes the ic_user name and drawable as the fallback, so the avatar gets a bitmap
            // even when the user's image is not available.
            Bitmap avatarBitmap = BitmapCache.getInstance(context).
                    loadBitmapWithFallback(ce.getUserImage(), getToken(), "ic_user", R.drawable.ic_user, 3);

            viewHolder.userAvatar.setImageBitmap(avatarBitmap);

            viewHolder.repostButton.setTag(position);
            viewHolder.repostButton.setOnClickListener(repostListener);
            viewHolder.commentButton.setTag(position);
            viewHolder.commentButton.setOnClickListener(commentListener);

            viewHolder.repostCount.setText(DateFormatter.format(CountFormatter.format(ce.getRepostCount())));
            viewHolder.commentCount.setText(DateFormatter.format(CountFormatter.format(ce.getCommentCount())));

            // The repost button and count are hidden on every bind, so their listener and text are
            // set but never seen.
            viewHolder.repostButton.setVisibility(View.GONE);
            viewHolder.repostCount.setVisibility(View.GONE);

            viewHolder.bodyText.setLinkTextColor(Color.BLUE);
            // The blue link colour is set before Linkify runs. Linkify turns every hashtagPattern
            // match into a link whose URL is hashtagPrefix followed by the matched text.
            Linkify.addLinks(viewHolder.bodyText, HashtagConstants.hashtagPattern, HashtagConstants.hashtagPrefix);
        }

    }

    /**
     * Looks up the child views once, when the holder is created, so binding does no view searches.
     * Clicks go to the adapter's listeners set on the child views, not to this onClick.
     */
    public static class ShortPostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView userAvatar;
        TextView userName;
        TextView bodyText, dateText, likeCount, repostCount, commentCount;
        ImageView moreButton, likeButton, repostButton, commentButton;

        public ShortPostViewHolder(View itemView) {
            super(itemView);

            userName = (TextView) itemView.findViewById(R.id.txt_user);
            dateText = (TextView) itemView.findViewById(R.id.txt_date);
            bodyText = (TextView) itemView.findViewById(R.id.txt_body);
            likeCount = (TextView) itemView.findViewById(R.id.txt_like);
            userAvatar = (CircleImageView) itemView.findViewById(R.id.img_user);
            likeButton = (ImageView) itemView.findViewById(R.id.btn_like);
            moreButton = (ImageView) itemView.findViewById(R.id.btn_more);
            repostButton = (ImageView) itemView.findViewById(R.id.btn_repost);
            commentButton = (ImageView) itemView.findViewById(R.id.btn_comment);
            repostCount = (TextView) itemView.findViewById(R.id.txt_repost);
            commentCount = (TextView) itemView.findViewById(R.id.txt_comment);

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holds the image, its caption and the caption's container. bindImage hides the container when
     * the caption is empty.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout bodyLayout;
        ImageView image;
        TextView bodyText;


        public ImageViewHolder(View itemView) {
            super(itemView);

            bodyText = (TextView) itemView.findViewById(R.id.txt_body);
            image = (ImageView) itemView.findViewById(R.id.img_cafe);
            bodyLayout = (RelativeLayout) itemView.findViewById(R.id.layout_txt_body);

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holds the single ImageView used for an ad, for both the bitmap and the colour fallback.
     */
    public static class AdvViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        public AdvViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.img_adv);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holds the title and body views of an info row.
     */
    public static class InfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText, bodyText;

        public InfoViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            bodyText = (TextView) itemView.findViewById(R.id.txt_body);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holds the indeterminate progress bar shown for rows with an unrecognised type.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);

            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Sets loadingMore back to false.
     */
    public void resetLoading() {
        loadingMore = false;
    }

    @Override
    public int getItemCount() {
        // Progress rows are entries in items as well, so they count toward this total.
        return items.size();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Builds the full path from StorageManager's directory plus "/" plus the file name, and hands
     * it to ImageViewActivity as the IMAGE_PATH extra.
     */
    void openImage(String fileName) {
        Intent i = new Intent(context, ImageViewActivity.class);

        i.putExtra("IMAGE_PATH", StorageManager.getInstance(context).getDirectory(2) + "/" + fileName);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(i);
    }

    /**
     * Builds five entries: favourite, copy, share, report and likes. CafeMenuItemClickListener maps
     * clicks by these indexes, so the order must match its switch.
     */
    void showPostMenu(View v) {
        // The tag was set as an Integer in bindShortPost. A view with no tag would fail at this
        // unboxing.
        final int position = (int) v.getTag();

        List<Map<String, Object>> menuList = new ArrayList<>();
        // Keys and view ids pair by index: "text" fills txt_menu_item, and the drawable id under
        // "icon" is set on img_menu_item.
        String[] from = new String[] { "text", "icon" };
        int[] to = new int[] { R.id.txt_menu_item, R.id.img_menu_item };

        Map<String, Object> first = new HashMap<>();
        first.put(from[0], context.getString(R.string.favourite));
        first.put(from[1], R.drawable.ic_action_toggle_star_dark);
        menuList.add(first);

        Map<String, Object> second = new HashMap<>();
        second.put(from[0], context.getString(R.string.copy));
        second.put(from[1], R.drawable.ic_action_copy_file);
        menuList.add(second);

        Map<String, Object> third = new HashMap<>();
        third.put(from[0], context.getString(R.string.share));
        third.put(from[1], R.drawable.ic_action_social_share_dark);
        menuList.add(third);

        Map<String, Object> fourth = new HashMap<>();
        fourth.put(from[0], context.getString(R.string.report));
        fourth.put(from[1], R.drawable.ic_action_flag_dark);
        menuList.add(fourth);

        Map<String, Object> fifth = new HashMap<>();
        fifth.put(from[0], context.getString(R.string.likes));
        fifth.put(from[1], R.drawable.ic_action_likes);
        menuList.add(fifth);

        final ListPopupWindow popup = new ListPopupWindow(context);

        SimpleAdapter simpleAdapter =
                new SimpleAdapter(context, menuList, R.layout.layout_menu_item_light, from, to);

        popup.setAnchorView(v);
        popup.setAdapter(simpleAdapter);
        // The width is computed from the entries before show, so the widest label and icon fit.
        popup.setWidth(measureMenuWidth(simpleAdapter));

        // The listener gets the row position captured above and the popup itself.
        popup.setOnItemClickListener(new CafeMenuItemClickListener(this, position, popup));

        popup.show();
    }

    /**
     * Returns the widest menu entry plus 30% padding, or 0 when the adapter is empty. Each entry's
     * width is its icon's measured width plus its text's measured width. For example, a 48 px icon
     * and 152 px text give 200 + (int)(60.0) = 260. The cast truncates, so 205 gives 205 + 61 =
     * 266. The item view is passed back to getView for reuse only while consecutive entries share
     * a view type.
     */
    private int measureMenuWidth(ListAdapter adapter) {
        int maxWidth = 0;
        RelativeLayout mMeasureParent = null;

        View itemView = null;

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);

        final int count = adapter.getCount();
        for (int i = 0, lastViewType = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            if (positionType != lastViewType) {
                lastViewType = positionType;
                itemView = null;
            }

            // A single RelativeLayout is created lazily and serves only as the parent for getView.
            if (mMeasureParent == null) {
                mMeasureParent = new RelativeLayout(context);
            }

            itemView = adapter.getView(i, itemView, mMeasureParent);

            View child = itemView.findViewById(R.id.img_menu_item);
            child.measure(widthMeasureSpec, heightMeasureSpec);

            View textView = itemView.findViewById(R.id.txt_menu_item);
            textView.measure(widthMeasureSpec, heightMeasureSpec);

            final View view = itemView.findViewById(R.id.popuplayout);
            view.measure(widthMeasureSpec, heightMeasureSpec);

            int itemWidth = child.getMeasuredWidth() + textView.getMeasuredWidth();

            /* add padding */
            itemWidth = itemWidth + (int)(itemWidth * 0.3);

            maxWidth = (maxWidth <= itemWidth) ? itemWidth : maxWidth;
        }

        return maxWidth;
    }

    ///////// helper methods

    protected void openLikedUsers(int position) {
        // The ShortPostEntity is passed as the "post" extra, so the liked-users screen gets the
        // post itself rather than just its id.
        Intent intent = new Intent(context, ActivityShowUsersLikedPosts.class);
        intent.putExtra("post", items.get(position).getShortPost());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Saves the row's short post as a favourite through SharedDialogBuilder, then shows a short
     * confirmation toast.
     */
    void addToFavorites(int position) {
        String msg = context.getString(R.string.txt_added_favorites);

        SharedDialogBuilder.getInstance(context).saveFavorite(items.get(position).getShortPost(), true);
        ToastHelper.showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Only shows a warning dialog here, passing request code 1. The report itself is sent by
     * DialogReportCallback.onConfirm once the user confirms.
     */
    final void reportPost(int position) {
        DialogHelper.showConfirmDialog(
                context.getResources().getString(R.string.warning),
                context.getResources().getString(R.string.warning_report_abuse),
                this.context,
                1,
                new DialogReportCallback(this, position)
        );
    }
}
