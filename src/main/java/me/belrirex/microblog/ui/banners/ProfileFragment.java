/*
 * Shows the profile banner page with two actions. Tapping the image opens the profile2 picture
 * through ProfileClickListener, and the btn_next button leaves the banners through
 * NextClickListener. Banners hands itself in through setBanners before the pager gets its adapter.
 */
package me.belrirex.microblog.ui.banners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.posts.BaseFragment;
import me.belrirex.microblog.ui.utility.views.ButtonFont;

public class ProfileFragment extends BaseFragment {
    
    /**
     * Null until setBanners runs; NextClickListener reads it on each click, so the next button
     * needs it set.
     */
    Banners banners = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.banner_fragment_profile, container, false);
        // The cast assumes that btn_next in this layout is a ButtonFont.
        ButtonFont button = (ButtonFont)view.findViewById(R.id.btn_next);
        button.setOnClickListener(new NextClickListener(this));
        bindView(view);
        return view;
    }
    
    private void bindView(View view) {
        ImageView imageView = (ImageView)view.findViewById(R.id.img);
        imageView.setOnClickListener(new ProfileClickListener(this));
    }
    
    public void setBanners(Banners banners) {
        this.banners = banners;
    }

}
