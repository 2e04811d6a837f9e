/*
 * Shows the my-profile banner from the banner_fragment_myprofile layout. No image or caption is
 * set in code; bindView only makes the layout's img view open the myprofile2 picture through
 * MyProfileClickListener.
 */
package me.belrirex.microblog.ui.banners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.posts.BaseFragment;

public class MyProfileFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.banner_fragment_myprofile, container, false);
        bindView(view);
        return view;
    }
    
    private void bindView(View view) {
        ImageView imageView = (ImageView)view.findViewById(R.id.img);
        // The listener holds this fragment to reach its host activity's context when clicked.
        imageView.setOnClickListener(new MyProfileClickListener(this));
    }

}
