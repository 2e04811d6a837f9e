/*
 * Shows the newest banner page. It inflates the shared banner_fragment_tabs layout, sets the
 * tab_new2 image and the newest caption, and opens the full image through NewestClickListener on
 * tap.
 */
package me.belrirex.microblog.ui.banners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.posts.BaseFragment;

public class NewestFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.banner_fragment_tabs, container, false);
        bindView(view);
        return view;
    }
    
    private void bindView(View view) {
        ImageView imageView = (ImageView)view.findViewById(R.id.img);
        // The same drawable that NewestClickListener passes to BannerImages.prepareImage.
        imageView.setImageResource(R.drawable.tab_new2);
        TextView body = (TextView)view.findViewById(R.id.txt_body);
        body.setText(getString(R.string.txt_banner_newest));
        // The listener keeps this fragment so it can reach the host activity's context at click
        // time.
        imageView.setOnClickListener(new NewestClickListener(this));
    }

}
