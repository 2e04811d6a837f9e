/*
 * Runs the search screen: a text field, a square search button and radio buttons that pick where
 * the query goes. A tap on the button trims the text and, when it is not empty, dispatchSearch
 * opens the screen for the current searchMode: the posts mode starts ActivityShortPostsSearch with
 * the query as its "keywords" extra, and the hashtag mode starts ActivityHashtagDetails with a
 * hashtag URI. A ConnectionListener built in the constructor is added to the NetworkManager under
 * logTag in onCreate and removed in onDestroy; it shows the error layout with a no-connection code
 * on pause and hides it on start or resume.
 */
package me.belrirex.microblog.ui.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.HashtagConstants;
import me.belrirex.microblog.ui.shortpost.ActivityHashtagDetails;
import me.belrirex.microblog.ui.utility.CustomActivity;
import me.belrirex.microblog.ui.utility.StatusBarTinter;

import org.syrenia.sdk.networkmanagement.ConnectionListener;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.handler.ResultCodes;

public class SearchActivity extends CustomActivity {
    /**
     * Holds this activity so the anonymous listeners and intents can use it as their context.
     */
    private SearchActivity activity;
    private Toolbar toolbar;
    RelativeLayout errorLayout;

    TextView searchText;
    ImageView searchButton;
    private RadioButton postsRadio;
    private RadioButton hashtagRadio;
    private RadioButton usersRadio;
    private RadioButton userIdRadio;

    /**
     * Values for searchMode; dispatchSearch switches on them, so each must stay distinct.
     */
    private final int modePosts = 1;
    private final int modeHashtag = 2;
    private final int modeUsers = 3;
    private final int modeUserId = 4;

    /**
     * Starts in the posts mode, matching the posts radio that bindViews checks.
     */
    int searchMode = modePosts;

    private final String logTag;
    protected ConnectionListener networkCallback;

    public SearchActivity(){
        super();

        this.logTag = SearchActivity.class.getSimpleName();

        // Built in the constructor but given its name only in registerNetworkCallback; stop does
        // nothing, so only pause shows the error layout.
        this.networkCallback = new ConnectionListener() {
            private String networkTag;

            @Override
            public void setName(String n) {
                this.networkTag = n;
            }

            @Override
            public String getName() {
                return this.networkTag;
            }

            @Override
            public void start() {
                hideErrorLayout();
            }

            @Override
            public void stop() {

            }

            @Override
            public void pause() {
                showErrorLayout();
            }

            @Override
            public void resume() {
                hideErrorLayout();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        this.activity = this;

        // bindViews must run before bindErrorViews, which hands the errorLayout found there to the
        // inherited error handling; the network callback is added last, once the layout it toggles
        // exists.
        this.setupToolbar();

        this.bindViews();
        this.bindErrorViews();

        this.registerNetworkCallback();
    }

    private void bindViews(){
        final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.layout_search);

        searchButton = (ImageView) findViewById(R.id.btn_search);
        searchText = (TextView) findViewById(R.id.txt_search);

        errorLayout = (RelativeLayout) findViewById(R.id.layout_error);

        // The layout starts in the state of the current connection; later changes reach it through
        // networkCallback.
        if (NetworkUtils.isNetworkConnected(getApplicationContext()))
            errorLayout.setVisibility(View.GONE);
        else
            errorLayout.setVisibility(View.VISIBLE);

        // The posted code runs after the layout pass, when getHeight returns the measured height;
        // the button becomes a square of that height, e.g. 56 by 56 for a 56-pixel bar.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                int searchBtnSize = mainLayout.getHeight();
                RelativeLayout.LayoutParams searchBtnLayout = new RelativeLayout.LayoutParams(searchBtnSize, searchBtnSize);
                searchButton.setLayoutParams(searchBtnLayout);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input, such as three spaces, is dropped without opening any screen.
                String s = searchText.getText().toString().trim();
                if (s.length() == 0)
                    return;

                dispatchSearch(s);
            }
        });

        postsRadio = (RadioButton) findViewById(R.id.rdbtn_posts);
        hashtagRadio = (RadioButton) findViewById(R.id.rdbtn_hashtag);
        usersRadio = (RadioButton) findViewById(R.id.rdbtn_users);
        userIdRadio = (RadioButton) findViewById(R.id.rdbtn_userid);

        // The users and user id radios are hidden, so only the posts and hashtag modes can be
        // chosen here.
        postsRadio.setChecked(true);
        usersRadio.setVisibility(View.GONE);
        userIdRadio.setVisibility(View.GONE);

        postsRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SuppressLint("RtlHardcoded")
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the newly checked button changes the mode; an unchecked one gets b false
                // and does nothing.
                if (b) {
                    searchText.setGravity(Gravity.RIGHT);
                    searchMode = modePosts;
                }
            }
        });

        hashtagRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SuppressLint("RtlHardcoded")
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    searchText.setGravity(Gravity.RIGHT);
                    searchMode = modeHashtag;
                }
            }
        });

        usersRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SuppressLint("RtlHardcoded")
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    searchText.setGravity(Gravity.RIGHT);
                    searchMode = modeUsers;
                }
            }
        });

        userIdRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SuppressLint("RtlHardcoded")
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // The user id mode is the only one that aligns the text to the left.
                    searchText.setGravity(Gravity.LEFT);
                    searchMode = modeUserId;
                }
            }
        });
    }

    /**
     * Modes without a case fall to default and open nothing.
     */
    private void dispatchSearch(String query){
        switch (this.searchMode){
            case modePosts:
                openPostsSearch(query);
                break;

            case modeHashtag:
                openHashtagSearch(query);
                break;

            case modeUsers:
                openUsersSearch(query);
                break;

            case modeUserId:
                openUserIdSearch(query);
                break;

            default:
                break;
        }
    }

    private void openHashtagSearch(String query){
        Intent intent = new Intent(activity, ActivityHashtagDetails.class);
        // Every '#' is removed before one is added back, so "#a#b" and "ab" both become the prefix
        // followed by "#ab".
        intent.setData(Uri.parse(HashtagConstants.hashtagPrefix + "#" + query.replace("#", "") ));
        startActivity(intent);
    }

    private void openPostsSearch(String query){
        Intent intent = new Intent(activity, ActivityShortPostsSearch.class);
        // The key must match the "keywords" extra ActivityShortPostsSearch reads, or that screen
        // finishes at once.
        intent.putExtra("keywords", query);
        startActivity(intent);
    }

    private void openUsersSearch(String query){

    }

    private void openUserIdSearch(String query){

    }

    @SuppressLint("NewApi")
    private void setupToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Before Lollipop the status bar is coloured through StatusBarTinter; from Lollipop on the
        // window draws the bar background itself, and the translucent flag is cleared so
        // setStatusBarColor takes effect.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarTinter tinter = new StatusBarTinter(this);
            tinter.setStatusBarTintEnabled(true);
            tinter.setStatusBarTintColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        }

        ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView t = (TextView) findViewById(R.id.txt);
        t.setText(getString(R.string.search));
    }
    private void bindErrorViews(){
        ImageView errorImg = (ImageView) findViewById(R.id.img_error);
        TextView errorTxt = (TextView) findViewById(R.id.txt_error);

        // These inherited fields take the views found in bindViews, so errorContainer is null if
        // this runs before it.
        errorHandlingEnabled = true;
        errorContainer = errorLayout;
        this.errorImageView = errorImg;
        this.errorTextView = errorTxt;
    }

    private void showError(final int code){
        // Delegates to the inherited showResultCode, which fills the error views bound in
        // bindErrorViews.
        showResultCode(code);
    }

    private void registerNetworkCallback(){
        // The name is set before the manager calls so the same logTag later removes this callback
        // in onDestroy.
        this.networkCallback.setName(logTag);
        // Any listener left under logTag is removed before the callback is added.
        NetworkManager.getInstance().removeListener(this.logTag);
        NetworkManager.getInstance().addListener(this.networkCallback);
    }

    /**
     * Removes the listener added in onCreate, so the manager drops this activity.
     */
    @Override
    protected void onDestroy() {
        NetworkManager.getInstance().removeListener(this.logTag);
        super.onDestroy();
    }

    protected void hideErrorLayout(){
        try {
            // The change is posted to the UI thread, since view visibility must be changed there
            // whichever thread the network callback runs on; any exception thrown while posting is
            // discarded.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    errorLayout.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){}
    }

    final void showErrorLayout(){
        try{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the layout and fills it through showError with the no-connection code.
                    errorLayout.setVisibility(View.VISIBLE);
                    showError(ResultCodes.NO_CONNECTION);
                }
            });
        }catch (Exception e){}
    }
}
