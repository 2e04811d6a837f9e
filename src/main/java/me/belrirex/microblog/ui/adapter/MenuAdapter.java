package me.belrirex.microblog.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.AboutusActivity;
import me.belrirex.microblog.ui.ContactUsActivity;
import me.belrirex.microblog.ui.TermsActivity;
import me.belrirex.microblog.ui.banners.Banners;
import me.belrirex.microblog.ui.shortpost.ActivityShortPostsFavourites;
import me.belrirex.microblog.ui.users.ActivityShowBlockList;
import me.belrirex.microblog.ui.users.ActivityShowUsersFollowing;
import me.belrirex.microblog.ui.users.ActivityUpdateProfile;
import me.belrirex.microblog.ui.utility.DialogHelper;
import me.belrirex.microblog.ui.utility.HomeMenuItem;

import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.prefs.AppConfig;

/**
 * Drawer menu. Each row's action is chosen by its item id, not by its position.
 */
public class MenuAdapter extends RecyclerView.Adapter {
    /**
     * The array of the menu items
     */
    ArrayList<HomeMenuItem> menuItems;
    /**
     * The current context of
     * this adapter
     */
    Context context;

    /**
     * On Bind View Holder
     *
     * @param viewHolder The view holder
     * @param i          The current position index
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // Every holder comes from createMenuViewHolder, so the cast always holds.
        bindMenuViewHolder((MenuViewHolder) viewHolder, i);
    }

    /**
     * On Create View Holder
     *
     * @param viewGroup The parent view
     * @param i         The current inflater index
     * @return {@link RecyclerView.ViewHolder}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // There is a single row type, so the view type argument is ignored.
        return createMenuViewHolder(viewGroup, i);
    }

    /**
     * Constructor
     *
     * @param menuItems
     */
    public MenuAdapter(ArrayList<HomeMenuItem> menuItems, Context context) {
        // The list is held by reference, so later changes to it need a notify call.
        this.menuItems = menuItems;
        this.context = context;
    }

    /**
     * Creates the menu view holder
     *
     * @param viewGroup
     * @param i
     * @return
     */
    public MenuViewHolder createMenuViewHolder(ViewGroup viewGroup, int i) {
        // inflate my home layout
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.menu_item_home, viewGroup, false);
        // A click listener is attached on each bind, not here.
        return new MenuViewHolder(itemView);
    }

    /**
     * Binds the menu view holder
     *
     * @param menuViewHolder
     * @param position
     */
    public void bindMenuViewHolder(MenuViewHolder menuViewHolder, int position) {
        // Set the title
        menuViewHolder.titleView.setText(menuItems.get(position).getTitle());
        // Set the icon
        menuViewHolder.iconView.setImageResource(menuItems.get(position).getIconResource());
        // Set clickable
        menuViewHolder.rowView.setClickable(true);
        // Set on click listener
        menuViewHolder.rowView.setOnClickListener(new MenuRowClickListener(this, position));
    }

    /**
     * Gets the total number of
     * items of the adapter
     *
     * @return The total number of items
     */
    @Override
    public int getItemCount() {
        // One row per menu item, with no extra rows.
        return menuItems.size();
    }

    /**
     * Generates a specialized {@link RecyclerView.ViewHolder} and holds
     * a menu item.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Represents the title of the menu item
         */
        TextView titleView;

        /**
         * Represents the title icon
         */
        ImageView iconView;
        /**
         * The current view of this holder
         */
        RelativeLayout rowView;

        /**
         * Constructor
         *
         * @param itemView
         */
        public MenuViewHolder(View itemView) {
            // The row view is the click target set during binding.
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.txt_menu);
            this.iconView = (ImageView) itemView.findViewById(R.id.img_menu);
            this.rowView = (RelativeLayout) itemView.findViewById(R.id.menuRow);
        }

        /**
         * Empty, because clicks are handled by the row listener set in bindMenuViewHolder.
         */
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Opens the activity to manage
     * this user's profile
     */
    final void openUpdateProfile() {
        // Activities are started from the adapter's context rather than from a view.
        Intent intent = new Intent(context, ActivityUpdateProfile.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, so every launcher here sets it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the block list
     */
    final void openBlockList() {
        Intent intent = new Intent(context, ActivityShowBlockList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the banners
     */
    final void openBanners() {
        Intent intent = new Intent(context, Banners.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the terms
     */
    final void openTerms() {
        Intent intent = new Intent(context, TermsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks the user to confirm the account termination
     */
    final void confirmTerminateAccount() {
        // Dialog Helper
        DialogHelper.showConfirmDialog(
                context.getResources().getString(R.string.warning),
                context.getResources().getString(R.string.warning_terminate_account),
                context, 1, new LogoutConfirmListener(this));
    }

    /**
     * Opens the list of the users this user follows
     */
    final void openFollowing() {
        // A bare FriendEntity is built only to carry an id to the following list.
        FriendEntity accountEntity = new FriendEntity();
        // The id is filled from AppConfig's username.
        accountEntity.setId(AppConfig.getInstance(context).getUsername());
        Intent intent = new Intent(context, ActivityShowUsersFollowing.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiving activity reads the entity under the "friend" key.
        intent.putExtra("friend", accountEntity);
        context.startActivity(intent);
    }

    /**
     * Menu item 6 has no action
     */
    final void handleUnusedItemSix() {

    }

    /**
     * Menu item 8 has no action
     */
    final void handleUnusedItemEight() {

    }

    /**
     * Open favourites activity
     */
    final void openFavourites() {
        Intent intent = new Intent(context, ActivityShortPostsFavourites.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the about screen
     */
    final void openAbout() {
        Intent intent = new Intent(context, AboutusActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the contact screen
     */
    final void openContactUs() {
        Intent intent = new Intent(context, ContactUsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Menu item 2 has no action
     */
    final void handleUnusedItemTwo() {

    }
}
