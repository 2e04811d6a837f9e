package me.belrirex.microblog.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.DialogHelper;
import me.belrirex.microblog.ui.utility.ListenerHolder;
import me.belrirex.microblog.ui.utility.ToastHelper;

import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.entity.PostEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.entity.UserEntity;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

/**
 * Post list for the signed-in user's own short posts, with an allow-comments toggle and a row menu.
 */
public class ShortPostAdapter extends PostListAdapter {
    /**
     * Click listener of the allow-comments checkbox
     */
    protected View.OnClickListener allowCommentsClickListener = new FavouriteClickListener(this);
    /**
     * Notified when an item changed
     */
    ListenerHolder actionListener;

    /**
     * Constructor
     *
     * @param items
     */
    public ShortPostAdapter(ArrayList<PostEntity> items, Context context,
                            RecyclerView recyclerView) {
        super(items, context, recyclerView);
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
        // View type 1 gets the post layout, and every other type gets the progress row.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_my_short_post, parent, false);
            viewHolder = new ShortPostViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar_item, parent, false);
            viewHolder = new ProgressHolder(itemView);
        }
        return viewHolder;
    }

    /**
     * Override binding
     *
     * @param holder   view content holder
     * @param position position of the current view in the recycler view
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShortPostViewHolder) {
            ShortPostViewHolder userViewHolder = ((ShortPostViewHolder)holder);
            // Bind content main fields (labels)
            bindRepostView(userViewHolder,position);
            // Bind comment count
            userViewHolder.commentCountView.setTag(position);
            // Taps on the comment count and icon are routed to noOpListener.
            userViewHolder.commentCountView.setOnClickListener(noOpListener);
            userViewHolder.commentIconView.setTag(position);
            userViewHolder.commentIconView.setOnClickListener(noOpListener);
            // The status line shows the post's status label.
            userViewHolder.statusView.setText(posts.get(position).getStatusLabel());
            // Binds checkbox state
            userViewHolder.allowCommentsCheckBox.setChecked(((ShortPostEntity)posts.get(position)).isCommentable());
            // Binds listener of checkbox
            userViewHolder.allowCommentsCheckBox.setTag(position);
            // The checkbox listener finds the post through the position tag set on the line
            // above.
            userViewHolder.allowCommentsCheckBox.setOnClickListener(allowCommentsClickListener);
            // Reset on every bind because recycled holders keep the disabled state and spinner
            // from an earlier pinned row.
            userViewHolder.allowCommentsCheckBox.setEnabled(true);
            userViewHolder.loadingBar.setVisibility(View.GONE);
            // A pinned post has a comment setting change in flight, so the checkbox is locked and the
            // spinner shown until it is rebound unpinned.
            if (posts.get(position).pinned) {
                userViewHolder.allowCommentsCheckBox.setEnabled(false);
                userViewHolder.loadingBar.setVisibility(View.VISIBLE);
            }
            // Set the name and the profile photo of
            // the sender
            UserEntity userEntity = UserPreferences.getInstance(context).loadUserEntity();
            // Name and avatar always come from the stored user entity, not from the post, so every
            // row shows the same sender.
            userViewHolder.nameView.setText(userEntity.getDisplayName());
            // The avatar is loaded from the user's status value, with the ic_user drawable passed
            // as the fallback.
            Bitmap picBitmap = BitmapCache.getInstance(context)
                    .loadBitmapWithFallback(userEntity.getAvatar(),
                            getCacheKey(),
                            "ic_user",
                            R.drawable.ic_user,
                            3);
            // set the bitmap if any
            // found
            userViewHolder.avatarView.setImageBitmap(picBitmap);
        } else {
            // Any holder that is not a post holder was built from the progress layout.
            ProgressHolder progressHolder = (ProgressHolder) holder;
            // Make indeterminate
            progressHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Must be set before any checkbox click, because FavouriteClickListener calls it without a
     * null check.
     */
    public void setActionListener(ListenerHolder listenerHolder) {
        actionListener = listenerHolder;
    }

    @Override
    protected void fillMenuItems(List<HashMap<String, Object>> menuItems) {
        // Cleared first so repeated calls do not add duplicate entries.
        menuItems.clear();

        // The order of entries here fixes the indices 0 to 4 handled in onMenuItemSelected.
        HashMap<String, Object> favouriteMap = new HashMap<>();
        favouriteMap.put("text", context.getString(R.string.favourite));
        favouriteMap.put("icon", R.drawable.ic_action_toggle_star_dark);
        menuItems.add(favouriteMap);

        HashMap<String, Object> copyLinkMap = new HashMap<>();
        copyLinkMap.put("text", context.getString(R.string.copy));
        copyLinkMap.put("icon", R.drawable.ic_action_copy_file);
        menuItems.add(copyLinkMap);

        HashMap<String, Object> share = new HashMap<>();
        share.put("text", context.getString(R.string.share));
        share.put("icon", R.drawable.ic_action_social_share_dark);
        menuItems.add(share);

        HashMap<String, Object> deleteMap = new HashMap<>();
        deleteMap.put("text", context.getString(R.string.delete));
        deleteMap.put("icon", R.drawable.ic_action_navigation_delete);
        menuItems.add(deleteMap);

        HashMap<String, Object> likesMap = new HashMap<>();
        likesMap.put("text", context.getString(R.string.likes));
        likesMap.put("icon", R.drawable.ic_action_likes);
        menuItems.add(likesMap);
    }

    @Override
    protected void onMenuItemSelected(int selectedIndex, int adapterPosition) {
        // The indices follow the order built in fillMenuItems: favourite, copy, share, delete,
        // likes.
        switch (selectedIndex) {
            case 0:
                addFavorite(adapterPosition);
                break;
            case 1:
                // Both copy and share use the post's image URL as their text.
                DialogHelper.copyToClipboard(context,
                        context.getString(R.string.app_name_version),
                        posts.get(adapterPosition).getText());
                ToastHelper.showToast(context, context.getString(R.string.clipboard_copied_text), Toast.LENGTH_SHORT);
                break;
            case 2:
                // share the post text
                DialogHelper.shareText(context,
                        context.getString(R.string.app_name_version),
                        posts.get(adapterPosition).getText());
                break;
            case 3:
                deletePost(adapterPosition);
                break;
            case 4:
                showLikes(adapterPosition);
                break;
        }
    }

    /**
     * Generates a specialized {@link RecyclerView.ViewHolder} and holds
     * a post item.
     */
    public static class ShortPostViewHolder extends PostHolder implements View.OnClickListener {
        /**
         * The current status of the post
         */
        TextView statusView;
        /**
         * Image for comments
         */
        ImageView commentIconView;
        /**
         * Checkbox for whether the post allows comments
         */
        CheckBox allowCommentsCheckBox;
        /**
         * Shown while the comment setting is updating
         */
        ProgressBar loadingBar;

        /**
         * Constructor
         *
         * @param v view
         */
        public ShortPostViewHolder(View v) {
            // Views not listed here are found by PostHolder.
            super(v);
            statusView = (TextView) v.findViewById(R.id.txt_status);
            allowCommentsCheckBox = (CheckBox) v.findViewById(R.id.chkbox_comment);
            loadingBar = (ProgressBar) v.findViewById(R.id.pb_loading);
            commentIconView = (ImageView) v.findViewById(R.id.btn_comment);
        }

        /**
         * Click Listener
         *
         * @param v view
         */
        @Override
        public void onClick(View v) {
            super.onClick(v);
        }
    }
}
