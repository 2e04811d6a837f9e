/*
 * A post list for favourites, reusing ExtendedPostAdapter but changing three behaviours. The row
 * menu offers unfavourite instead of favourite, the favourite action removes the saved favourite
 * instead of adding one, and tapping comments opens them straight away. The list data and context
 * come from the parent adapter.
 */
package me.belrirex.microblog.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.utility.ToastHelper;

import org.syrenia.sdk.post.core.entity.PostEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;

public class FavoritePostAdapter extends ExtendedPostAdapter {

    public FavoritePostAdapter(ArrayList<PostEntity> posts, Context context, RecyclerView recyclerView) {
        super(posts, context, recyclerView);
    }

    @Override
    protected void fillMenuItems(List<HashMap<String, Object>> menuList){
        // Clearing first leaves the list holding exactly the five entries below, whatever the
        // caller put in it before.
        menuList.clear();

        // Each entry is a map with a "text" string and an "icon" drawable id, added in display
        // order: unfavourite, copy, share, report, likes.
        HashMap<String,Object> item = new HashMap<>();
        item.put("text", context.getString(R.string.unfavourite));
        item.put("icon", R.drawable.ic_action_toggle_star_outline);
        menuList.add(item);

        HashMap<String,Object> copy = new HashMap<>();
        copy.put("text", context.getString(R.string.copy));
        copy.put("icon", R.drawable.ic_action_copy_file);
        menuList.add(copy);

        HashMap<String,Object> share = new HashMap<>();
        share.put("text", context.getString(R.string.share));
        share.put("icon", R.drawable.ic_action_social_share_dark);
        menuList.add(share);

        HashMap<String,Object> report = new HashMap<>();
        report.put("text", context.getString(R.string.report));
        report.put("icon", R.drawable.ic_action_flag_dark);
        menuList.add(report);

        HashMap<String,Object> likes = new HashMap<>();
        likes.put("text", context.getString(R.string.likes));
        likes.put("icon", R.drawable.ic_action_likes);
        menuList.add(likes);
    }

    @Override
    protected void addFavorite(int index){
        // The entry at index must be a ShortPostEntity or the cast throws ClassCastException;
        // passing false to saveFavorite un-saves it, and posts itself is not changed here.
        String toastString = context.getString(R.string.txt_deleted_favorites);
        SharedDialogBuilder.getInstance(context).saveFavorite((ShortPostEntity) posts.get(index), false);
        ToastHelper.showToast(context, toastString, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onCommentClick(int index) {
        // Goes to the comments of the post at index directly, with no extra step before
        // openComments.
        openComments(index);
    }
}
