/*
 * Shows a list of friends in a RecyclerView, where a null entry in the list stands for a loading
 * row with a spinner. Each friend row shows a name, an avatar from BitmapCache and a follow
 * checkbox. Clicking the checkbox goes through FriendCheckListener to toggleChecked, which flips
 * the follow state and reports the index to the selection listener. Clicking the name or avatar
 * goes through FriendProfileListener, which opens that friend's profile. Both listeners find the
 * friend from the position stored in the view's tag.
 */
package me.belrirex.microblog.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.CircleImageView;

import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.entity.FriendEntity;

public class FriendAdapter extends RecyclerView.Adapter {
    /**
     * Only stopLoading touches this here, setting it back to false.
     */
    protected boolean loading;
    protected ArrayList<FriendEntity> friends;
    protected me.belrirex.microblog.ui.utility.ListenerHolder selectionListener;
    protected OnLoadMoreListener friendListener;
    /**
     * Group name that avatars are cached under; it stays null until setFilter is called.
     */
    protected String filter;
    protected Context context;
    /**
     * View types returned by getItemViewType: 1 for a friend, 0 for a null placeholder entry.
     */
    protected final int TYPE_FRIEND = 1;
    protected final int TYPE_PROGRESS = 0;
    protected int totalItemCount;

    protected int lastVisiblePosition;
    protected int pageSize = 10;

    protected View.OnClickListener checkListener = new FriendCheckListener(this);
    protected View.OnClickListener profileListener = new FriendProfileListener(this);

    public FriendAdapter(ArrayList<FriendEntity> friends, Context context, RecyclerView recyclerView){
        this.friends = friends;
        setContext(context);

        // The RecyclerView must already have a LinearLayoutManager, or this cast throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // The scroll listener gets this adapter and the layout manager, so it keeps working when
        // the list is scrolled after construction.
        ActivityScrollListener listener = new ActivityScrollListener(this, layoutManager);
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_FRIEND) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_contact_item, parent, false);
            viewHolder = new FriendAdapter.FriendHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
            viewHolder = new FriendAdapter.LoadingHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes a progress row, so code that appends null to friends gets a spinner
        // at that position.
        if (friends.get(position) != null) {
            return TYPE_FRIEND;
        } else {
            return TYPE_PROGRESS;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FriendHolder) {
            bindFriend((FriendHolder)holder, position);
        } else {
            ((LoadingHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    protected void bindFriend(FriendHolder holder, int position){
        holder.nameText.setText(friends.get(position).getName());
        // Tags hold the row position so the shared listeners can look up the same friends entry
        // when clicked.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(checkListener);
        // getVisibility must return one of the View visibility constants, since it goes straight
        // to setVisibility.
        holder.progressBar.setVisibility(friends.get(position).getVisibility());
        // The checkbox is disabled while the entry is marked visible, which toggleChecked sets, so
        // it stays disabled until something clears that flag.
        holder.checkBox.setEnabled(!friends.get(position).isVisible());
        holder.checkBox.setChecked(friends.get(position).isFollowing());
        holder.checkBox.setText(friends.get(position).getFollowLabel());

        holder.nameText.setTag(position);
        holder.avatar.setTag(position);
        holder.nameText.setOnClickListener(profileListener);
        holder.avatar.setOnClickListener(profileListener);

        // The avatar is cached by its image link within the group from getFilter().
        String imageUrl = friends.get(position).getImageUrl();
        // When the image is not available, the "ic_user" drawable is used instead.
        Bitmap bitmap = BitmapCache.getInstance(context).loadBitmapWithFallback(imageUrl, getFilter(), "ic_user", R.drawable.ic_user, 3);
        holder.avatar.setImageBitmap(bitmap);
    }

    public void stopLoading(){
        loading = false;
    }

    public void setFriendListener(OnLoadMoreListener listener){
        friendListener = listener;
    }

    @Override
    public int getItemCount(){
        return friends.size();
    }

    public void setContext(Context ctx){
        context = ctx;
    }

    public void setSelectionListener(me.belrirex.microblog.ui.utility.ListenerHolder listener){
        selectionListener = listener;
    }

    public String getFilter(){
        return filter;
    }

    public void setFilter(String value){
        filter = value;
    }

    protected void toggleChecked(int index){
        // Flips the follow state, refreshes the label from the context, and marks the entry
        // visible; the row is not rebound here.
        boolean selected = !friends.get(index).isFollowing();
        friends.get(index).setFollowing(selected);
        friends.get(index).updateFollowLabel(context);
        friends.get(index).setVisible(true);
        // selectionListener must be set through setSelectionListener first, or this throws
        // NullPointerException.
        selectionListener.onItemAction(index);
    }

    public static class FriendHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Views are found once per holder and reused whenever RecyclerView recycles the row.
         */
        TextView nameText;
        CircleImageView avatar;
        CheckBox checkBox;
        ProgressBar progressBar;
        RelativeLayout layout;

        public FriendHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.txt_name);
            avatar = (CircleImageView) view.findViewById(R.id.img_user);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
            layout = (RelativeLayout) view.findViewById(R.id.layout);
        }

        @Override
        public void onClick(View view) {

        }
    }

    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
