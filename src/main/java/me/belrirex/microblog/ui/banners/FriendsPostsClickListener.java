/*
 * Opens ImageViewActivity for the friends-posts banner when its image is tapped. The IMAGE_PATH
 * extra is whatever BannerImages.prepareImage returns for tab_friendsposts.jpg in StorageManager
 * directory 2, together with the tab_friendsposts2 drawable.
 */
package me.belrirex.microblog.ui.banners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.ImageViewActivity;
import org.syrenia.sdk.filetransfer.StorageManager;

class FriendsPostsClickListener implements View.OnClickListener {
    final FriendsPostsFragment fragment;
    FriendsPostsClickListener(FriendsPostsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick (View v) {
        try {
            // The application context is not an Activity, so the NEW_TASK flag set below is needed
            // for startActivity.
            Context context = fragment.getHostActivity().getApplicationContext();
            Intent intent = new Intent(context, ImageViewActivity.class);
            intent.putExtra("IMAGE_PATH", BannerImages.prepareImage(
                    context, 
                    new StringBuilder()
                        .append(StorageManager.getInstance(context).getDirectory(2))
                        .append("/tab_friendsposts.jpg").toString(),
                    R.drawable.tab_friendsposts2));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
