/*
 * Opens ImageViewActivity for the my-page banner when its image is tapped. The IMAGE_PATH extra is
 * the value BannerImages.prepareImage returns for tab_my.jpg in StorageManager directory 2 and the
 * tab_my2 drawable. It follows the same steps as the other banner click listeners.
 */
package me.belrirex.microblog.ui.banners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.ImageViewActivity;
import org.syrenia.sdk.filetransfer.StorageManager;

class MyPageClickListener implements View.OnClickListener {
    final MyPageFragment fragment;
    MyPageClickListener(MyPageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick (View v) {
        try {
            // Starting from the application context rather than an Activity requires the NEW_TASK
            // flag set below.
            Context context = fragment.getHostActivity().getApplicationContext();
            Intent intent = new Intent(context, ImageViewActivity.class);
            intent.putExtra("IMAGE_PATH", BannerImages.prepareImage(
                    context, 
                    new StringBuilder()
                        .append(StorageManager.getInstance(context).getDirectory(2))
                        .append("/tab_my.jpg").toString(),
                    R.drawable.tab_my2));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
