/*
 * Shows a post and its comments in a RecyclerView, with a progress row for entries that are
 * neither type. Post rows reuse bindPostView from PostListAdapter with repost controls hidden.
 * Comment rows get report, copy, user and delete buttons; each button stores the row position in
 * its tag and uses a listener shared by all rows. Report and delete clicks go to
 * confirmReportAbuse and confirmDeleteComment, which show a confirm dialog before anything runs.
 * The copy listener reads posts and context back from this adapter.
 */
package me.belrirex.microblog.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.CircleImageView;
import me.belrirex.microblog.ui.utility.ConfirmListener;
import me.belrirex.microblog.ui.utility.DialogHelper;

import org.syrenia.sdk.core.util.CountFormatter;
import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.prefs.UserPreferences;
import org.syrenia.sdk.post.core.entity.CommentEntity;
import org.syrenia.sdk.post.core.entity.PostEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;

/**
 * Assumes position 0 holds the post as a ShortPostEntity and later positions hold its comments.
 * Delete permission and CommentDeleteConfirmListener both read posts.get(0) as the post.
 */
public class PostAdapter extends PostListAdapter{
    /**
     * View types from getItemViewType; any other entry, null included since instanceof is false
     * for null, becomes TYPE_PROGRESS.
     */
    protected final int TYPE_SHORT_POST = 1;
    protected final int TYPE_COMMENT = 2;
    protected final int TYPE_PROGRESS = 0;

    /**
     * One listener of each kind serves every row, because the row is found from the view's tag.
     */
    protected View.OnClickListener reportListener = new ReportClickListener(this);
    protected View.OnClickListener copyListener = new CopyClickListener(this);
    protected View.OnClickListener deleteListener = new DeleteClickListener(this);

    public PostAdapter(ArrayList<PostEntity> posts, Context context, RecyclerView recyclerView){
        super(posts, context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == TYPE_SHORT_POST) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_short_post, parent, false);
            viewHolder = new PostHolder(view);
        } else if (viewType == TYPE_COMMENT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_comment, parent, false);
            viewHolder = new CommentHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
            viewHolder = new ProgressHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if(posts.get(position) instanceof ShortPostEntity) {
            return TYPE_SHORT_POST;
        } else if (posts.get(position) instanceof CommentEntity) {
            return TYPE_COMMENT;
        } else {
            return TYPE_PROGRESS;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CommentHolder) {
            bindComment((CommentHolder) holder, position);
        } else if (holder instanceof PostHolder) {
            bindShortPost((PostHolder) holder, position);
        } else {
            ((ProgressHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    protected void bindShortPost(PostHolder holder, int position){
        bindPostView(holder, position);

        // Post rows here never offer reposting, so the button and its count are always hidden.
        holder.repostButton.setVisibility(View.GONE);
        holder.repostCountView.setVisibility(View.GONE);

        // The entry at this position must be a ShortPostEntity, or the cast throws
        // ClassCastException.
        String commentCount = CountFormatter.format(((ShortPostEntity)posts.get(position)).getCommentCount());
        holder.commentCountView.setText(DateFormatter.format(commentCount));
    }
    protected void bindComment(CommentHolder holder, int position){
        holder.body.setText(posts.get(position).getText());
        holder.userName.setText(posts.get(position).getUserName());
        holder.date.setText(posts.get(position).getRelativeTime());

        holder.reportButton.setTag(position);
        holder.reportButton.setOnClickListener(reportListener);

        holder.copyButton.setTag(position);
        holder.copyButton.setOnClickListener(copyListener);

        holder.userName.setTag(position);
        holder.userImage.setTag(position);
        holder.userName.setOnClickListener(userListener);
        holder.userImage.setOnClickListener(userListener);

        // The delete button and spinner are reset to hidden on every bind because holders are
        // recycled, and an earlier bind may have made them visible.
        holder.deleteButton.setVisibility(View.GONE);
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(deleteListener);
        holder.deleteProgress.setVisibility(View.GONE);

        Bitmap bitmap;
        // The current user is matched by comparing the stored username with author ids, so
        // getAuthorId must not return null or equals throws.
        String myId = UserPreferences.getInstance(context).getUsername();
        String key = posts.get(position).getUserImage();
        if(posts.get(position).getAuthorId().equals(myId)){
            // The user's own comments show the avatar from the stored user entity instead of the
            // comment's image link.
            key = UserPreferences.getInstance(context).loadUserEntity().getAvatar();
        }

        // For example, with username "a", a comment by "b" under a post whose posts.get(0) author
        // is "a" still shows delete, because the post author may remove any comment.
        if(posts.get(position).getAuthorId().equals(myId) || posts.get(0).getAuthorId().equals(myId)){
            //Comment by user himself or by author of the post. Show Delete button.
            holder.deleteButton.setVisibility(View.VISIBLE);

            // This cast is safe only because bindComment is reached for CommentHolder rows, which
            // getItemViewType gives only to CommentEntity entries.
            CommentEntity comment = (CommentEntity) posts.get(position);
            // A selected comment shows the spinner next to its delete button.
            if(comment.selected){
                holder.deleteProgress.setVisibility(View.VISIBLE);
            }
        }
        // Avatars are cached under getCacheKey(), and the "ic_user" drawable is used when the
        // image cannot be loaded.
        bitmap = BitmapCache.getInstance(context).loadBitmapWithFallback(key, getCacheKey(), "ic_user", R.drawable.ic_user, 3);
        holder.userImage.setImageBitmap(bitmap);

    }

    /**
     * This only asks. The delete runs in CommentDeleteConfirmListener, with the position captured at
     * click time.
     */
    final void confirmDeleteComment(int index){
        String title = context.getResources().getString(R.string.warning);
        String content = context.getResources().getString(R.string.warning_delete_comment);
        ConfirmListener listener = new CommentDeleteConfirmListener(this, index);
        DialogHelper.showConfirmDialog(title, content, context, 1, listener);
    }

    /**
     * Same shape as confirmDeleteComment: it only asks, and CommentReportConfirmListener receives
     * the position captured at click time.
     */
    final void confirmReportAbuse(int index){
        String title = context.getResources().getString(R.string.warning);
        String content = context.getResources().getString(R.string.warning_report_abuse);
        ConfirmListener listener = new CommentReportConfirmListener(this, index);
        DialogHelper.showConfirmDialog(title, content, context, 1, listener);
    }

    /**
     * Views are found once per holder and reused for whichever comment the row is bound to next.
     */
    public static class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView userName, date, body;
        CircleImageView userImage;
        ImageView reportButton, copyButton, deleteButton;
        ProgressBar deleteProgress;

        public CommentHolder(View view){
            super(view);

            userName = (TextView) view.findViewById(R.id.txt_user);
            date = (TextView) view.findViewById(R.id.txt_date);
            body = (TextView)view.findViewById(R.id.txt_body);
            userImage = (CircleImageView) view.findViewById(R.id.img_user);
            reportButton = (ImageView) view.findViewById(R.id.btn_report);
            copyButton = (ImageView) view.findViewById(R.id.btn_copy);
            deleteButton = (ImageView) view.findViewById(R.id.btn_delete);
            deleteProgress = (ProgressBar) view.findViewById(R.id.pbar_del);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
