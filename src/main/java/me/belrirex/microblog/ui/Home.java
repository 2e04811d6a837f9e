/*
 * Builds the main screen after sign-up. It has a toolbar with shortcut buttons, a tab pager of
 * four post lists, and a right-hand drawer whose header holds a background image, a user image, a
 * text line and a menu list. onCreate runs the setup steps in order, registers listeners on the
 * EventBus and ImageLoader singletons, and then loads the header background. The header is
 * refreshed on the UI thread in two places: when the drawer is set up and on every resume. The
 * back key closes the drawer if it is open, and otherwise asks before exiting.
 */
package me.belrirex.microblog.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.core.font.FontManager;
import me.belrirex.microblog.core.services.ServiceStarter;
import me.belrirex.microblog.ui.adapter.MenuAdapter;
import me.belrirex.microblog.ui.adapter.TabPagerAdapter;
import me.belrirex.microblog.ui.posts.FriendsPostsFragment;
import me.belrirex.microblog.ui.posts.PostStatusFragment;
import me.belrirex.microblog.ui.posts.PostsFragment;
import me.belrirex.microblog.ui.posts.NewestPostsFragment;
import me.belrirex.microblog.ui.search.SearchActivity;
import me.belrirex.microblog.ui.shortpost.ActivityShowUserActivities;
import me.belrirex.microblog.ui.users.ActivityUpdateProfile;
import me.belrirex.microblog.ui.utility.ConfirmListener;
import me.belrirex.microblog.ui.utility.CustomActivity;
import me.belrirex.microblog.ui.utility.DialogHelper;
import me.belrirex.microblog.ui.utility.HomeMenuItem;
import me.belrirex.microblog.ui.utility.StatusBarTinter;

import org.syrenia.sdk.core.util.ImageUtils;
import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.image.ImageLoader;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

public class Home extends CustomActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Used as the key when clearing old ImageLoader listeners and as the cache argument when
     * loading the background bitmap.
     */
    String tag = Home.class.getSimpleName();
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private NavigationView navigationView;
    DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    RecyclerView.Adapter<MenuAdapter.MenuViewHolder> menuAdapter;
    private ArrayList<HomeMenuItem> menuItems;
    ImageView headerBackground, userImage;
    TextView headerText;
    RecyclerView menuRecycler;
    /**
     * These listeners are created with the instance, each holding a reference to this activity;
     * the event and image listeners are attached in registerListeners.
     */
    ConfirmListener exitDialogListener = new HomeFinishCallback(this);
    protected EventListener eventListener = new HomeEventListener(this);
    private Listener imageListener = new HomeImageListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Services are configured with the application context, so they outlive this activity, and
        // this runs before any of the activity's own setup.
        ServiceStarter.configureAndStart(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        // setupDrawer must run before setupMenu and loadBackground, because it looks up
        // menuRecycler and headerBackground from the drawer header; calling them earlier would
        // dereference null fields.
        setupToolbar();
        setupViewPager();
        setupDrawer();
        setupMenu();
        registerListeners();
        loadBackground();

        SharedDialogBuilder.getInstance(getApplicationContext()).refresh();
    }

    final void loadBackground() {
        Context context = getApplicationContext();
        UserPreferences preferences = UserPreferences.getInstance(context);
        // The background URL is read from preferences each time, so a URL stored since the last
        // call is picked up on the next resume.
        String url = preferences.readImageDay();
        // A null URL, or one made only of whitespace such as "  ", counts as missing; a new
        // background image is then requested and the current header image stays as it is.
        if (url == null || url.trim().length() == 0) {
            SharedDialogBuilder.getInstance(getApplicationContext()).requestBackgroundImage();
        } else {
            BitmapCache bitmapCache = BitmapCache.getInstance(context);
            // Loads through the shared bitmap cache; the bundled bg drawable is named as the
            // fallback for this URL.
            Bitmap bitmap = bitmapCache.loadBitmapWithFallback(url, tag, "bg", R.drawable.bg, 2);
            headerBackground.setImageBitmap(bitmap);
        }
    }

    private void registerListeners() {
        // The event listener is added each time this runs, and it runs only from onCreate.
        EventBus.getInstance().addListener(eventListener);
        // Any listener left under the tag is removed before this one is added.
        ImageLoader.getInstance(getApplicationContext()).removeListener(tag);
        ImageLoader.getInstance(getApplicationContext()).addListener(imageListener);
    }

    @Override
    public void onResume() {
        // On every return to the foreground, the background and header are reloaded, so they
        // follow the current preferences.
        super.onResume();
        loadBackground();
        refreshHeader();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressLint("NewApi")
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The action bar's home button and title are turned off, because the toolbar layout
        // supplies its own buttons.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Before Lollipop, the status bar is colored through a tint helper. From Lollipop on, the
        // window draws the bar itself: FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and
        // translucency cleared for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarTinter tint = new StatusBarTinter(this);
            tint.setStatusBarTintEnabled(true);
            tint.setStatusBarTintColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        }
        // The layout must contain btn_menu, btn_notif, btn_search and btn_myprofile; a missing one
        // makes findViewById return null, and the next line then fails.
        ImageButton drawerButton = (ImageButton) findViewById(R.id.btn_menu);
        drawerButton.setOnClickListener(new DrawerOpenListener(this));

        ImageView notifications = (ImageView) findViewById(R.id.btn_notif);
        notifications.setOnClickListener(new OpenUserActivitiesClickListener(this));
        ImageView searchButton = (ImageView) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new OpenSearchClickListener(this));

        ImageView myProfile = (ImageView) findViewById(R.id.btn_myprofile);
        myProfile.setOnClickListener(new OpenUpdateProfileClickListener(this));

    }

    final void openUpdateProfile() {
        Intent intent = new Intent(getApplicationContext(), ActivityUpdateProfile.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    final void openUserActivities() {
        Intent intent = new Intent(getApplicationContext(), ActivityShowUserActivities.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    final void openSearch() {
        Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void setupDrawer() {
        navigationView = (NavigationView) findViewById(R.id.main_drawer);
        // A null tint list keeps each drawer icon in its own colors instead of the theme's tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The header is inflated here at runtime, so the header views, including the menu
        // RecyclerView, are found inside headerView and not in the activity layout.
        View headerView = navigationView.inflateHeaderView(R.layout.drawer_header);
        headerBackground = (ImageView) headerView.findViewById(R.id.header_bg);
        userImage = (ImageView) headerView.findViewById(R.id.img_user);
        headerText = (TextView) headerView.findViewById(R.id.header_txt);
        menuRecycler = (RecyclerView) headerView.findViewById(R.id.menu);
        // Calling this here fills the header as soon as its views exist, before the first
        // onResume.
        refreshHeader();
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        attachTabsToPager();
        // Styling runs last, because the tab views only exist after the TabLayout is bound to the
        // pager.
        styleTabs();
    }

    private void styleTabs() {
        // Relies on the TabLayout's internal layout: child 0 is a strip whose children are tab
        // views holding a text child. Each TextView found is set to white with the normal-style
        // typeface from FontManager.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    ((TextView) tabViewChild).setTypeface(FontManager.getInstance(getApplicationContext()).getTypefaceForStyle(Typeface.NORMAL), Typeface.NORMAL);
                } else if (tabViewChild instanceof AppCompatTextView) {
                    ((AppCompatTextView) tabViewChild).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    ((AppCompatTextView) tabViewChild).setTypeface(FontManager.getInstance(getApplicationContext()).getTypefaceForStyle(Typeface.NORMAL), Typeface.NORMAL);
                }
            }
        }
    }

    private void setupPager(ViewPager pager) {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Tabs follow the order of these addFragment calls, each titled from a string resource.
        pagerAdapter.addFragment(new NewestPostsFragment(), getResources().getString(R.string.newest_posts));
        pagerAdapter.addFragment(new FriendsPostsFragment(), getResources().getString(R.string.my_friends_posts));
        pagerAdapter.addFragment(new PostStatusFragment(), getResources().getString(R.string.my_posts));
        pagerAdapter.addFragment(new PostsFragment(), getResources().getString(R.string.cafe_belrirex));
        pager.setAdapter(pagerAdapter);
        // Opens on the last fragment: with four added, getCount() - 1 selects index 3, the
        // PostsFragment.
        pager.setCurrentItem(pagerAdapter.getCount() - 1);
    }

    private void attachTabsToPager() {
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupMenu() {
        menuItems = new ArrayList<>();
        menuRecycler.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        menuRecycler.setLayoutManager(manager);
        // The adapter is bound to the list while the list is still empty; the items are added
        // below.
        menuAdapter = new MenuAdapter(menuItems, this);
        menuRecycler.setAdapter(menuAdapter);

        String profileText = getResources().getString(R.string.navigation_item_profile);
        // Each menu item carries a display string, an icon and a numeric code (1 here) that the
        // adapter receives with the item.
        HomeMenuItem profileItem = new HomeMenuItem(profileText, R.drawable.ic_menu_profile, 1);
        menuItems.add(profileItem);

        String friendsText = getResources().getString(R.string.my_friends);
        HomeMenuItem friendsItem = new HomeMenuItem(friendsText, R.drawable.ic_menu_users, 12);
        menuItems.add(friendsItem);

        String blockListText = getResources().getString(R.string.block_list);
        HomeMenuItem blockListItem = new HomeMenuItem(blockListText, R.drawable.ic_action_block, 15);
        menuItems.add(blockListItem);

        String favouriteText = getResources().getString(R.string.navigation_item_favourites);
        HomeMenuItem favouriteItem = new HomeMenuItem(favouriteText, R.drawable.ic_menu_favourites, 5);
        menuItems.add(favouriteItem);

        String contactUsText = getResources().getString(R.string.navigation_item_contactus);
        HomeMenuItem contactUsItem = new HomeMenuItem(contactUsText, R.drawable.ic_menu_contact_us, 10);
        menuItems.add(contactUsItem);

        String termsText = getResources().getString(R.string.terms);
        HomeMenuItem termsItem = new HomeMenuItem(termsText, R.drawable.ic_menu_terms, 11);
        menuItems.add(termsItem);

        String helpText = getResources().getString(R.string.navigation_item_help);
        HomeMenuItem helpItem = new HomeMenuItem(helpText, R.drawable.ic_menu_help, 13);
        menuItems.add(helpItem);

        String aboutText = getResources().getString(R.string.navigation_item_aboutus);
        HomeMenuItem aboutItem = new HomeMenuItem(aboutText, R.drawable.ic_launcher, 7);
        menuItems.add(aboutItem);

        // A single notifyDataSetChanged after all eight adds makes the list show them at once.
        menuAdapter.notifyDataSetChanged();

        // Size the list so that every menu row fits without scrolling
        int rowHeight = ImageUtils.getInstance(getApplicationContext()).dpToPx(44);
        // The height is one row more than the item count: with eight items it is 9 × 44dp = 396dp,
        // converted to pixels. setHasFixedSize above keeps this size when the content changes.
        int height = (menuAdapter.getItemCount() + 1) * rowHeight;

        ViewGroup.LayoutParams params = menuRecycler.getLayoutParams();
        params.height = height;

        menuRecycler.setLayoutParams(params);
        menuRecycler.requestLayout();

    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onBackPressed() {
        // The drawer sits on the right edge, so RIGHT gravity is checked. When it is open, back
        // only closes it.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
            drawerLayout.closeDrawer(Gravity.RIGHT);
        else {
            // With the drawer closed, back does not leave directly; it shows a confirm dialog
            // whose result goes to exitDialogListener.
            DialogHelper.showConfirmDialog(getResources().getString(R.string.warning), getResources().getString(R.string.message_exit), this, 1, exitDialogListener);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is checked for null before the configuration change is passed on to it.
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Selecting an item only marks it checked, and returning true shows it as selected; no
        // navigation happens here.
        item.setChecked(true);
        return true;
    }

    final void refreshHeader() {
        // runOnUiThread runs at once when called on the UI thread, and otherwise posts the
        // refresher there, so this can be called from any thread.
        runOnUiThread(new HomeProfileRefresher(this));
    }

}
