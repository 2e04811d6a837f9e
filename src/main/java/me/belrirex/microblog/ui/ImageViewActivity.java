/*
 * Shows a full-screen, zoomable image from a path passed in the "IMAGE_PATH" intent extra, with
 * back and share buttons on a toolbar. onCreate reads the path, then sets up the views, and only
 * then loads the image, because loadImage needs imagePath.
 */
package me.belrirex.microblog.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.utility.CustomActivity;
import me.belrirex.microblog.ui.utility.StatusBarTinter;

public class ImageViewActivity extends CustomActivity {

    private Toolbar toolbar;
    private SubsamplingScaleImageView imageView;
    String imagePath;

    private void loadImagePath() {
        // If reading the extra throws, the error is printed and the activity is asked to finish;
        // onCreate still goes on to set up the views.
        try {
            imagePath = getIntent().getStringExtra("IMAGE_PATH");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view_activity);
        loadImagePath();
        setupViews();
        loadImage();
    }

    private void setupViews() {
        // Before Lollipop, the status bar is tinted by hand; on later versions this screen leaves
        // the status bar to the theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarTinter tint = new StatusBarTinter(this);
            tint.setStatusBarTintEnabled(true);
            tint.setStatusBarTintColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new ImageViewCloseClickListener(this));
        ImageView imgShare = (ImageView) findViewById(R.id.btn_share);
        imgShare.setOnClickListener(new ImageShareClickListener(this));

    }

    private void loadImage() {
        imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);
        // The stored string is handed to ImageSource.uri, so it must be a URI form the viewer can
        // open.
        imageView.setImage(ImageSource.uri(imagePath));
    }

}
