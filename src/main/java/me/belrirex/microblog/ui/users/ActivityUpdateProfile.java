/*
 * Shows the profile of the user stored in UserPreferences and saves the name and description from
 * its text views, plus any new photo, through ProfileUpdateAction. onCreate binds the toolbar, the
 * views and the error views in that order, and registers listeners with the event bus, network
 * manager and image loader. It then fills the views from a fresh cache entry, or asks PostManager
 * to fetch the profile when there is none. A gallery or camera photo returns through
 * onActivityResult, is scaled, oriented, cropped square and written as a JPEG to the temp
 * directory, and saveProfile sends that path. Save results arrive through the ResultCallback
 * methods, which move UI work onto the UI thread with runOnUiThread.
 */
package me.belrirex.microblog.ui.users;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.shortpost.ActivityShortPostsByAuthor;
import me.belrirex.microblog.ui.utility.AttachmentPopup;
import me.belrirex.microblog.ui.utility.CustomActivity;
import me.belrirex.microblog.ui.utility.DialogHelper;
import me.belrirex.microblog.ui.utility.StatusBarTinter;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.filetransfer.StorageManager;
import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.networkmanagement.ConnectionListener;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.actions.ProfileUpdateAction;
import org.syrenia.sdk.post.core.callbacks.PostManager;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.image.ImageLoader;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.store.EntityCache;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.entity.TimedFriend;
import org.syrenia.sdk.post.core.prefs.UserPreferences;
import org.syrenia.sdk.core.util.CountFormatter;
import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.core.util.ImageUtils;

public class ActivityUpdateProfile extends CustomActivity implements View.OnClickListener, ResultCallback {

    /* Utils */
    String tag = ActivityUpdateProfile.class.getSimpleName();
    /**
     * Application context, assigned in onCreate; it is null until then, so the constructor and
     * field initializers must not use it.
     */
    Context context;

    /* Imagery */
    private String imagePath;
    /**
     * File path read when a camera result arrives; it starts empty, and an empty or blank value
     * makes that result be ignored.
     */
    String cameraPath;
    /**
     * Final fields with constant initializers are constant variables, which is what lets
     * onActivityResult use them as switch case labels.
     */
    final int requestPickImage = 1;
    final int requestTakePhoto = 2;
    /**
     * Becomes true once a picked photo has been written to imagePath, and false again in
     * resetImage; it is handed to AttachmentPopup.
     */
    private boolean hasImage = false;

    /* Save button */
    TextView nextButton;

    /* Utility Dialogs */
    AttachmentPopup attachmentPopup;
    ActivityUpdateProfile activity;

    /* Listeners */
    View.OnClickListener cameraClick;
    View.OnClickListener galleryClick;
    View.OnClickListener removeClick;

    /* Views */
    private Toolbar toolbar;
    private TextView titleText;
    RelativeLayout errorLayout;
    ImageView userImage;
    TextView nameText;
    TextView descText;
    private TextView followersText;
    private TextView followsText;
    private TextView postsText;
    private TextView createDateText;
    private TextView lastSeenText;
    private TextView visitsText;
    ProgressBar progressBar;
    protected EventListener updateListener;
    protected ConnectionListener networkListener;
    private Listener imageListener;


    /**
     * Every listener is built here and holds this activity, so each is ready before onCreate
     * registers or attaches it.
     */
    public ActivityUpdateProfile() {
        imagePath = "";
        cameraPath = "";
        updateListener = new UpdateProfileListener(this);
        networkListener = new UpdateProfileNetworkListener(this);
        cameraClick = new ProfilePhotoCameraClickListener(this);
        galleryClick = new ProfilePhotoGalleryClickListener(this);
        removeClick = new DismissAndLoadClickListener(this);
        imageListener = new AvatarUpdateListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_update_profile);
        // The application context outlives the activity, and the singletons below are given this
        // context rather than the activity.
        context = this.getApplicationContext();
        activity = this;

        /* initialize ui & register for listeners */
        initToolbar();
        // Order matters: initViews writes into titleText, which only initToolbar assigns, and
        // initErrorViews copies errorLayout, which only initViews assigns.
        initViews();
        initErrorViews();
        registerListeners();

        // A fresh cache entry fills the views at once; without one, a fetch is requested and the
        // views keep the stored defaults set in initViews.
        TimedFriend friend = EntityCache.getInstance(context).getFresh(UserPreferences.getInstance(context).getUsername());

        if (friend == null) {
            PostManager.getInstance(context).fetchProfile(UserPreferences.getInstance(context).getUsername());
        } else {
            refreshProfile();
        }
    }


    /**
     * Does nothing when the cache has no fresh entry for the stored username, so it is harmless to
     * call before a fetch completes.
     */
    final void refreshProfile() {
        TimedFriend entity = EntityCache.getInstance(context).getFresh(UserPreferences.getInstance(context).getUsername());
        if (entity == null) {
            return;
        }

        nameText.setText(entity.friend.getName());
        titleText.setText(entity.friend.getName());
        descText.setText(entity.friend.getDescription());
        // A null or whitespace-only description is replaced by the placeholder string, which
        // saveProfile turns back into an empty description.
        if (entity.friend.getDescription() == null || entity.friend.getDescription().trim().length() == 0) {
            descText.setText(getString(R.string.empty_description));
        }
        // Each counter goes through CountFormatter first and its result is then passed to
        // DateFormatter.format, the same call used for the initial "0" values.
        followersText.setText(DateFormatter.format(CountFormatter.format(entity.state.getFollowersCount())));
        followsText.setText(DateFormatter.format(CountFormatter.format(entity.state.getFollowsCount())));
        postsText.setText(DateFormatter.format(CountFormatter.format(entity.state.getPostCount())));
        visitsText.setText(DateFormatter.format(CountFormatter.format(entity.state.getVisitCount())));
        createDateText.setText(entity.friend.getCreatedText());
        lastSeenText.setText(entity.friend.getLastSeenText());
    }

    /**
     * Bind input fields & buttons
     */
    private void initViews() {
        /* Error Layout */
        errorLayout = (RelativeLayout) findViewById(R.id.layout_error);

        // Connectivity is checked only once here, so the error layout reflects the network state
        // at creation time.
        if (NetworkUtils.isNetworkConnected(context)) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }

        /* Profile Metadata */
        userImage = (ImageView) findViewById(R.id.img_big_user);
        nameText = (TextView) findViewById(R.id.txt_name);
        descText = (TextView) findViewById(R.id.txt_desc);

        /* User Avatar & Metadata */
        UserPreferences.getInstance(context).ensureInit();
        // The user entity is loaded only after ensureInit, and the values shown here stay until
        // refreshProfile overwrites them from the cache.
        nameText.setText(UserPreferences.getInstance(context).loadUserEntity().getDisplayName());
        descText.setText(UserPreferences.getInstance(context).loadUserEntity().getDescription());
        titleText.setText(nameText.getText().toString());

        followersText = (TextView) findViewById(R.id.txt_nfollowers);
        followsText = (TextView) findViewById(R.id.txt_nfollows);
        postsText = (TextView) findViewById(R.id.txt_nposts);
        createDateText = (TextView) findViewById(R.id.txt_create_date);
        lastSeenText = (TextView) findViewById(R.id.txt_last_seen);
        visitsText = (TextView) findViewById(R.id.txt_nvisits);

        // Counters start at a formatted zero and the creation date starts empty until cached
        // profile data arrives.
        followersText.setText(DateFormatter.format("0"));
        followsText.setText(DateFormatter.format("0"));
        postsText.setText(DateFormatter.format("0"));
        visitsText.setText(DateFormatter.format("0"));
        createDateText.setText("");

        String bg = UserPreferences.getInstance(context).readImageDay();
        // The day background is loaded with R.drawable.bg as its fallback, so bgBitmap is the
        // image the avatar slot falls back to.
        Bitmap bgBitmap = BitmapCache.getInstance(context).loadBitmapWithFallback(bg, tag, "bg", R.drawable.bg, 2);

        String avatar = UserPreferences.getInstance(context).loadUserEntity().getAvatar();
        Bitmap loadedBitmap = BitmapCache.getInstance(context).loadBitmap(avatar, tag, 3);

        // When no avatar bitmap can be loaded, for example when none is stored, the background
        // bitmap fills the avatar view instead.
        if (loadedBitmap != null) {
            userImage.setImageBitmap(loadedBitmap);
        } else {
            userImage.setImageBitmap(bgBitmap);
        }

        userImage.setOnClickListener(new UpdateProfileViewClickListener(this));
        nextButton = (TextView) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new UpdateProfileSaveClickListener(this));

        ImageView nameEditButton = (ImageView) findViewById(R.id.btn_edit_name);
        // One listener instance serves both the edit icon and the name text, so both taps behave
        // the same; the description below follows the same pattern.
        final NicknameEditClickListener nameEditListener = new NicknameEditClickListener(this);
        nameEditButton.setOnClickListener(nameEditListener);
        nameText.setOnClickListener(nameEditListener);

        ImageView descEditButton = (ImageView) findViewById(R.id.btn_edit_desc);
        final EditDescriptionClickListener descEditListener = new EditDescriptionClickListener(this);
        descEditButton.setOnClickListener(descEditListener);
        descText.setOnClickListener(descEditListener);
    }


    private void initErrorViews() {
        ImageView errorImageView = (ImageView) findViewById(R.id.img_error);
        TextView errorMessageView = (TextView) findViewById(R.id.txt_error);
        errorHandlingEnabled = true;
        // These fields, inherited from CustomActivity, point the shared error display at this
        // layout; errorLayout must already be bound.
        errorContainer = errorLayout;
        this.errorImageView = errorImageView;
        errorTextView = errorMessageView;
    }


    private void showError(final int code) {
        // showResultCode is posted to the UI thread, so showError can be called from the save
        // callbacks whatever thread they arrive on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showResultCode(code);
            }
        });
    }


    @Override
    public void onClick(View view) {
    }


    /**
     * Inits toolbar
     */
    @SuppressLint("NewApi")
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Action bar setup is skipped when the layout has no toolbar; the up arrow, home icon and
        // built-in title are hidden because titleText shows the name.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Before Lollipop the status bar is tinted with StatusBarTinter; from Lollipop on the
        // window colours it directly, which is why NewApi is suppressed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            StatusBarTinter tinter = new StatusBarTinter(this);
            tinter.setStatusBarTintEnabled(true);
            tinter.setStatusBarTintColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws system bar backgrounds and
            // the translucent status flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        }

        titleText = (TextView) findViewById(R.id.txt);
        ImageView backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new ProfileCloseClickListener(this));

        final ImageView moreButton = (ImageView) findViewById(R.id.btn_more);
        moreButton.setOnClickListener(new ProfilePhotoClickListener(this));

        final ImageView postsButton = (ImageView) findViewById(R.id.btn_post);
        postsButton.setOnClickListener(new ProfileHeaderClickListener(this));

        final ImageView refreshButton = (ImageView) findViewById(R.id.btn_check);
        refreshButton.setOnClickListener(new ProfileFriendClickListener(this));

        // The progress bar stays hidden until saveProfile shows it.
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Builds the entity passed to the author-posts screen and the menu listener from the stored
     * username, display name and avatar.
     */
    private FriendEntity createFriendEntity() {
        FriendEntity friend = new FriendEntity();
        friend.setId(UserPreferences.getInstance(context).getUsername());
        friend.setName(UserPreferences.getInstance(context).loadUserEntity().getDisplayName());
        friend.setImageUrl(UserPreferences.getInstance(context).loadUserEntity().getAvatar());

        return friend;
    }


    final void openAuthorPosts() {
        Intent intent = new Intent(context, ActivityShortPostsByAuthor.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("friend", createFriendEntity());
        context.startActivity(intent);
    }


    /**
     * Starts an asynchronous save whose outcome comes back to onResult or onSuccess through the
     * callback set below.
     */
    final void saveProfile() {
        // When offline nothing happens: the button stays enabled and no progress is shown.
        if (NetworkUtils.isNetworkConnected(context)) {
            // The save button stays disabled until endSaveLoading or the success runnable handles
            // the result.
            nextButton.setEnabled(false);
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            final ProfileUpdateAction profileUpdater = new ProfileUpdateAction(context);
            profileUpdater.setCallback(this);

            FriendEntity friend = new FriendEntity();
            friend.setId(AppConfig.getInstance(getApplicationContext()).getUsername());
            friend.setName(nameText.getText().toString());
            String status = descText.getText().toString();
            // The placeholder shown for a blank description is not saved as one.
            friend.setDescription(status.equals(getString(R.string.empty_description)) ? "" : status);
            // The image URL is sent empty, and the image path is empty unless a new photo was
            // processed since the last resetImage.
            friend.setImageUrl("");
            friend.setImagePath(imagePath);

            profileUpdater.setFriend(friend);
            profileUpdater.saveProfile();
        }
    }


    private void registerListeners() {
        EventBus.getInstance().addListener(updateListener);

        // A network listener left under this tag is removed before this one is added, so a
        // recreated activity does not stack listeners.
        NetworkManager.getInstance().removeListener(tag);
        NetworkManager.getInstance().addListener(networkListener);

        // A listener left under this tag is removed before this one is added.
        ImageLoader.getInstance(getApplicationContext()).removeListener(tag);
        ImageLoader.getInstance(getApplicationContext()).addListener(imageListener);
    }


    final void endSaveLoading() {
        this.runOnUiThread(new UpdateProfileEnableRunnable(this));
    }


    protected void hideErrorState() {
        try {
            runOnUiThread(new HideSpinnerRunnable(this));
        } catch (Exception e) {
        }
    }


    protected void showErrorState() {
        try {
            runOnUiThread(new ShowSpinnerRunnable(this));
        } catch (Exception e) {
        }
    }


    @Override
    public void onResult(Context callerContext, int errcode, Object callerObj) {
        // A save that ends with an error code restores the loading state and then shows that code
        // through the shared error display.
        endSaveLoading();
        showError(errcode);
    }


    @Override
    public void onSuccess(Context callerContext, Object callerObj) {
        // Success is handed to a runnable on the UI thread, and no error is shown.
        this.runOnUiThread(new UpdateProfileDoneRunnable(this));
    }


    @Override
    public void onRefreshed(Context callerContext, Object callerObj) {

    }


    final void showAttachmentMenu(View view) {
        // The popup receives the camera, gallery and remove listeners in this order, along with
        // whether a new photo is set.
        final View.OnClickListener[] listeners = {cameraClick , galleryClick, removeClick};
        attachmentPopup = new AttachmentPopup(activity, R.layout.popup_attachments_img, listeners, hasImage);
        attachmentPopup.show(view);
        DialogHelper.hideKeyboard(activity);
    }


    /**
     * Clears the pending photo, so the next save sends an empty image path, and shows the default
     * drawable.
     */
    final void resetImage() {
        imagePath = "";
        hasImage = false;
        userImage.setImageResource(R.drawable.bg);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;

        // Cancelled or failed picks fall through with no change to the image or imagePath.
        if (resultCode == Activity.RESULT_OK) {
            final String path;

            switch (requestCode) {
                case requestPickImage:
                    // The gallery result is turned into a file path from the returned intent; a
                    // null or blank path is ignored.
                    path = DialogHelper.getInstance().resolvePath(data, activity);

                    if (path != null && path.trim().length() != 0) {
                        bitmap = loadScaledBitmap(path);

                        if (bitmap != null) {
                            setProfileImage(bitmap);
                        }
                    }

                    break;

                case requestTakePhoto:

                    // The camera result carries no path of its own; the file is read from
                    // cameraPath.
                    if (cameraPath != null && cameraPath.trim().length() != 0) {
                        bitmap = loadScaledBitmap(cameraPath);

                        if (bitmap != null) {
                            setProfileImage(bitmap);
                        }
                    }

                    break;
            }
        }
    }


    private Bitmap loadScaledBitmap(String path) {
        /* Check Input*/
        File file = new File(path);

        // Returns null, leaving imagePath and hasImage unchanged, when the file does not exist.
        if (!file.exists()) {
            return null;
        }

        /* Decode, orient and crop */
        Bitmap result = ImageUtils.getInstance(getApplicationContext()).decodeScaled(path, AppConfig.imageHeight);
        // The decoded bitmap is rotated to its stored orientation before the square crop, so the
        // crop is taken from the upright image.
        result = ImageUtils.fixOrientation(result, path);
        result = ImageUtils.cropToSquare(result);

        /* Save to temp destination */
        String storagePath = StorageManager.getInstance(getApplicationContext()).getTempDirectory();
        // The JPEG goes to the temp directory under a name built from the configured username and
        // the "jpg" extension; a later photo reassigns imagePath.
        imagePath = storagePath + "/" + StorageManager.getInstance(getApplicationContext()).buildFileName(AppConfig.getInstance(context).getUsername(), "jpg");
        ImageUtils.saveJpeg(result, imagePath, AppConfig.thumbSize);
        // Set only after the JPEG is written, so hasImage true means imagePath names the saved
        // file.
        hasImage = true;

        return result;
    }


    private void setProfileImage(Bitmap result) {
        userImage.setImageBitmap(result);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Removes what registerListeners attached, so the singletons drop this activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getInstance().removeListener(tag);
        NetworkManager.getInstance().removeListener(tag);
        ImageLoader.getInstance(getApplicationContext()).removeListener(tag);
        super.onDestroy();
    }


    final void confirmTerminateAccount() {
        // The confirm dialog is shown with flag 1, and its answer goes to the callback object
        // built with this activity.
        DialogHelper.showConfirmDialog(getResources().getString(R.string.warning), getResources().getString(R.string.warning_terminate_account), activity, 1, new ProfileLogoutCallback(this));
    }


    final void showMoreMenu(View view) {
        // Each row is a map keyed "text" and "icon"; the rows appear in the order they are added.
        List<HashMap<String, Object>> rows = new ArrayList<>();

        HashMap<String, Object> postsItem = new HashMap<>();
        postsItem.put("text", getString(R.string.my_posts));
        postsItem.put("icon", R.drawable.ic_action_content_mail_dark);
        rows.add(postsItem);

        HashMap<String, Object> friendsItem = new HashMap<>();
        friendsItem.put("text", getString(R.string.my_friends));
        friendsItem.put("icon", R.drawable.ic_social_person_dark);
        rows.add(friendsItem);

        HashMap<String, Object> followersItem = new HashMap<>();
        followersItem.put("text", getString(R.string.followers));
        followersItem.put("icon", R.drawable.ic_action_follower_dark);
        rows.add(followersItem);

        HashMap<String, Object> logoutItem = new HashMap<>();
        logoutItem.put("text", getString(R.string.navigation_item_termination));
        logoutItem.put("icon", R.drawable.ic_action_shut_down);
        rows.add(logoutItem);

        ListPopupWindow popup = new ListPopupWindow(this);
        // The key array and the id array pair by position: "text" fills txt_menu_item and "icon"
        // fills img_menu_item.
        SimpleAdapter adapter = new SimpleAdapter(this, rows, R.layout.layout_menu_item_light, new String[]{"text", "icon"}, new int[]{R.id.txt_menu_item, R.id.img_menu_item});
        popup.setAnchorView(view);
        popup.setAdapter(adapter);
        // The popup width is computed from the rows instead of being left to the anchor view.
        popup.setWidth(measureMenuWidth(adapter));
        final FriendEntity currentUser = createFriendEntity();

        // The item listener receives the current user entity and the popup.
        popup.setOnItemClickListener(new ProfileMenuPopupListener(this, currentUser, popup));
        popup.show();
    }


    /**
     * Returns the widest row: the icon width plus the text width, enlarged by 30 percent, taken
     * over every row of the adapter; with no rows it returns 0.
     */
    private int measureMenuWidth(ListAdapter adapter) {
        int width = 0;
        View view = null;
        int itemType = 0;
        RelativeLayout wrapper = null;
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
        final int heightSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
        final int itemCount = adapter.getCount();

        for (int i = 0; i < itemCount; i++) {
            /* Identify the proper view */
            int positionType = adapter.getItemViewType(i);

            // A row view is reused as convertView only while the view type stays the same; a type
            // change forces a new view.
            if (positionType != itemType) {
                itemType = positionType;
                view = null;
            }

            /* Create a parent layout if missing */
            if (wrapper == null) {
                // A single RelativeLayout is created on the first pass and serves as the parent
                // for every getView call.
                wrapper = new RelativeLayout(context);
            }

            /* Measure dimensions of child views in order to calculate maximum width */
            view = adapter.getView(i, view, wrapper);
            final View iconIndicator = view.findViewById(R.id.img_menu_item);
            iconIndicator.measure(widthSpec, heightSpec);
            final View titleText = view.findViewById(R.id.txt_menu_item);
            titleText.measure(widthSpec, heightSpec);
            final View popupSelector = view.findViewById(R.id.popuplayout);
            popupSelector.measure(widthSpec, heightSpec);
            // Example: icon 48 plus text 152 gives 200, the increment is (int)(200 * 0.3) = 60, so
            // the row needs 260.
            int menuItemWidth = iconIndicator.getMeasuredWidth() + titleText.getMeasuredWidth();
            int widthIncrement = (int)(menuItemWidth * 0.3);
            menuItemWidth += widthIncrement;

            if (menuItemWidth > width) {
                width = menuItemWidth;
            }
        }

        return width;
    }
}
