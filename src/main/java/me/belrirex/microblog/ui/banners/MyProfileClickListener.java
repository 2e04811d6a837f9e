/*
 * Opens ImageViewActivity for the my-profile banner when its image is tapped. The IMAGE_PATH extra
 * is what BannerImages.prepareImage returns for myprofile.jpg in StorageManager directory 2, given
 * the myprofile2 drawable. The steps match the other banner click listeners.
 */
package me.belrirex.microblog.ui.banners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.ImageViewActivity;
import org.syrenia.sdk.filetransfer.StorageManager;

class MyProfileClickListener implements View.OnClickListener {
    final MyProfileFragment fragment;
    MyProfileClickListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick (View v) {
        try {
            // The application context is not an Activity, so the NEW_TASK flag set below is
            // required to start the viewer.
            Context context = fragment.getHostActivity().getApplicationContext();
            Intent intent = new Intent(context, ImageViewActivity.class);
            intent.putExtra("IMAGE_PATH", BannerImages.prepareImage(
                    context, 
                    new StringBuilder()
                        .append(StorageManager.getInstance(context).getDirectory(2))
                        .append("/myprofile.jpg").toString(),
                    R.drawable.myprofile2));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
