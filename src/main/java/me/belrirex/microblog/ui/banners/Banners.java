/*
 * Hosts a six-page banner pager with a tab strip and a dot indicator, and closes itself through
 * goHome. onCreate inflates the layout, then initViews wires the views. setupPager fills a
 * TabPagerAdapter with the profile, post-more, newest, my-profile, friends-posts and my-page
 * fragments, opens on the last page and sizes the indicator to match. A PageChangeListener then
 * keeps the filled dot on the selected page. ProfileFragment receives this activity so its next
 * button can call goHome.
 */
package me.belrirex.microblog.ui.banners;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarDrawerToggle;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.Home;
import me.belrirex.microblog.ui.adapter.TabPagerAdapter;
import me.belrirex.microblog.ui.users.ActivationActivity;
import me.belrirex.microblog.ui.utility.CustomActivity;

public class Banners extends CustomActivity {
    
    /**
     * Package-private so PageChangeListener can reach it and move the filled dot.
     */
    IndicatorView indicator;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    TabPagerAdapter pagerAdapter;
    private ActionBarDrawerToggle drawerToggle;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banners);
        initViews();
    }

    private void initViews() {
        // The indicator must be found before setupPager runs, because setupPager sizes it and sets
        // its index.
        indicator = (IndicatorView)findViewById(R.id.indicator);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        setupPager(viewPager);
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Removes every listener added so far, including the one setupWithViewPager registered, so
        // only PageChangeListener reacts to page changes.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }
    
    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        ProfileFragment profileFragment = new ProfileFragment();
        // Without this link ProfileFragment's next button has no activity to call goHome on.
        profileFragment.setBanners(this);
        pagerAdapter.addFragment(profileFragment, "");
        pagerAdapter.addFragment(new PostMoreFragment(), "");
        pagerAdapter.addFragment(new NewestFragment(), "");
        pagerAdapter.addFragment(new MyProfileFragment(), "");
        pagerAdapter.addFragment(new FriendsPostsFragment(), "");
        pagerAdapter.addFragment(new MyPageFragment(), "");
        viewPager.setAdapter(pagerAdapter);
        // Start on the last page; the pager and the indicator clamp the index
        viewPager.setCurrentItem(pagerAdapter.getCount());
        // setSize must come before setIndex, because setIndex walks the dot array that setSize
        // builds.
        indicator.setSize(pagerAdapter.getCount());
        indicator.setIndex(pagerAdapter.getCount());
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }
    
    public void goHome() {
        // Null when the starter set no parent_activity extra; in that case the activity only
        // finishes.
        String parentActivity = getIntent().getStringExtra("parent_activity");
        if (parentActivity != null && parentActivity.equals(ActivationActivity.class.getSimpleName())) {
            // Only a launch from ActivationActivity opens Home, in a new task, before this screen
            // closes.
            Intent intent = new Intent(this.getApplicationContext(), Home.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Runs on both paths, so the banners always leave the back stack.
        finish();
    }

}
