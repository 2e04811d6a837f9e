/*
 * Shows another user's profile, or the signed-in user's own, from a FriendEntity passed as the
 * "friend" intent extra. onCreate binds the toolbar and views, registers listeners with EventBus,
 * NetworkManager and ImageLoader, and records a profile visit. It then fills the screen in two
 * passes. refreshFriendInfo shows the passed entity with follow state from FriendStore and
 * placeholder counters. refreshFriendDetails then overwrites these with a fresh TimedFriend from
 * EntityCache when one exists. Follow and block taps flip the flag on friend, disable the control,
 * show its spinner and send the change through SharedDialogBuilder.
 */
package me.belrirex.microblog.ui.users;

import android.annotation.SuppressLint;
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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.shortpost.ActivityShortPostsByAuthor;
import me.belrirex.microblog.ui.utility.CustomActivity;
import me.belrirex.microblog.ui.utility.DialogHelper;
import me.belrirex.microblog.ui.utility.StatusBarTinter;

import org.syrenia.sdk.core.util.CountFormatter;
import org.syrenia.sdk.core.util.DateFormatter;
import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.networkmanagement.ConnectionListener;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.handler.ResultCallback;
import org.syrenia.sdk.post.core.store.EntityCache;
import org.syrenia.sdk.post.core.store.FriendStore;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.entity.TimedFriend;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.image.ImageLoader;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

public class ActivityProfile extends CustomActivity implements
		View.OnClickListener, ResultCallback {
	/**
	 * Found in initToolbar; refreshFriendDetails hides it on every pass.
	 */
	ProgressBar toolbarLoading;
	ProgressBar followLoading;
	CheckBox followCheckBox;
	ProgressBar blockLoading;
	CheckBox blockCheckBox;
	ImageView avatarImage;
	ImageView backgroundImage;
	RelativeLayout errorLayout;
	Context context;
	/**
	 * Key used to remove the NetworkManager and ImageLoader listeners, and the tag passed with
	 * every BitmapCache load here.
	 */
	String tag = ActivityProfile.class.getSimpleName();
	/**
	 * Null until readFriendExtra runs; onCreate finishes when it stays null, so the rest of the
	 * class assumes it is set.
	 */
	FriendEntity friend = null;
	private ActivityProfile activity;
	private Toolbar toolbar;
	private TextView titleText;

	private RelativeLayout followLayout;

	private TextView descText;
	private TextView nameText;
	private TextView followersText;
	private TextView followsText;
	private TextView postsText;
	private TextView visitsText;
	private TextView createDateText;
	private TextView lastSeenText;
	private ImageView checkButton;

	/**
	 * Latest entry from EntityCache.getFresh; null when no fresh entry exists.
	 */
	private TimedFriend friendDetails;
	private ProgressBar loadingBar;
	/**
	 * Built when the object is constructed and registered with ImageLoader in registerListeners.
	 */
	private Listener dataListener = new ProfileDataListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_profile);

		// Application context, used for the singletons and for starting activities with
		// FLAG_ACTIVITY_NEW_TASK.
		context = getApplicationContext();
		activity = this;

		this.readFriendExtra();

		if (friend == null) {
			finish();
		} else {
			// Order matters. initToolbar finds titleText and toolbarLoading, and initViews finds
			// errorLayout; later steps use all of them without null checks.
			this.initToolbar();
			this.initViews();
			this.initErrorViews();

			this.registerListeners();

			// Reports the visit by the friend's id before the screen is filled.
			SharedDialogBuilder.getInstance(context)
					.visitProfile(friend.getId());
			this.refreshFriendInfo();
		}
	}

	/**
	 * Any exception while reading the parcelable leaves friend null, which makes onCreate finish.
	 */
	private void readFriendExtra() {
		try {
			friend = getIntent().getParcelableExtra("friend");
		} catch (Exception ex) {
			ex.printStackTrace();
			friend = null;
		}
	}

	private void initViews() {
		followLayout = (RelativeLayout) findViewById(R.id.layout_follow);
		errorLayout = (RelativeLayout) findViewById(R.id.layout_error);

		// The initial error banner follows connectivity at the moment the views are bound.
		if (NetworkUtils.isNetworkConnected(context)) {
			errorLayout.setVisibility(View.GONE);
		} else {
			errorLayout.setVisibility(View.VISIBLE);
		}

		followLoading = (ProgressBar) findViewById(R.id.pb_loading_follow);
		followCheckBox = (CheckBox) findViewById(R.id.checkbox);
		blockLoading = (ProgressBar) findViewById(R.id.pb_loading_blocking);
		blockCheckBox = (CheckBox) findViewById(R.id.checkbox_blocking);

		avatarImage = (ImageView) findViewById(R.id.img_big_user);
		backgroundImage = (ImageView) findViewById(R.id.img_bg);
		descText = (TextView) findViewById(R.id.txt_desc);
		nameText = (TextView) findViewById(R.id.txt_name);
		followersText = (TextView) findViewById(R.id.txt_nfollowers);
		followsText = (TextView) findViewById(R.id.txt_nfollows);
		postsText = (TextView) findViewById(R.id.txt_nposts);
		createDateText = (TextView) findViewById(R.id.txt_create_date);
		lastSeenText = (TextView) findViewById(R.id.txt_last_seen);
		visitsText = (TextView) findViewById(R.id.txt_nvisits);

		// Follow taps land in this activity's own onClick; block taps go to
		// ProfileBlockClickListener.
		followCheckBox.setOnClickListener(this);
		followLoading.setVisibility(View.GONE);
		blockLoading.setVisibility(View.GONE);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);

		blockCheckBox.setOnClickListener(new ProfileBlockClickListener(this));
	}

	private void initErrorViews() {
		ImageView errorImage = (ImageView) findViewById(R.id.img_error);
		TextView errorText = (TextView) findViewById(R.id.txt_error);
		errorHandlingEnabled = true;
		errorContainer = errorLayout;
		errorImageView = errorImage;
		errorTextView = errorText;
	}

	@Override
	public void onClick(View v) {
		// The flag is flipped first and the request is chosen from its new value. A friend not
		// followed becomes followed and followUser is sent; the reverse sends unfollowUser.
		friend.setFollowing(!friend.isFollowing());
		friend.updateFollowLabel(context);
		friend.setVisible(false);
		followLoading.setVisibility(View.VISIBLE);

		// Disabling the checkbox blocks a second tap while the request is pending.
		followCheckBox.setEnabled(false);

		if (friend.isFollowing()) {
			SharedDialogBuilder.getInstance(context)
					.followUser(friend);
		} else {
			SharedDialogBuilder.getInstance(context)
					.unfollowUser(friend);
		}
	}

	/**
	 * Same pattern as onClick, for blocking: flip the flag, call setVisible(false), show the
	 * spinner, disable the checkbox, then send blockUser or unblockUser based on the new value.
	 */
	final void toggleBlock() {
		friend.setBlocked(!friend.isBlocked());
		friend.setVisible(false);
		blockLoading.setVisibility(View.VISIBLE);
		blockCheckBox.setEnabled(false);
		if (friend.isBlocked()) {
			SharedDialogBuilder.getInstance(context)
					.blockUser(friend);
		} else {
			SharedDialogBuilder.getInstance(context)
					.unblockUser(friend);
		}
	}

	/**
	 * First fill pass. Follow state comes from FriendStore and overrides whatever the extra
	 * carried, and the checkbox label follows the checked state. Counters show DateFormatter
	 * output for "0" and the dates stay empty until refreshFriendDetails fills them.
	 */
	private void refreshFriendInfo() {
		if (FriendStore.getInstance(context).isFriend(
				friend.getId())) {
			followCheckBox.setChecked(true);
			friend.setFollowing(true);
		} else {
			followCheckBox.setChecked(false);
			friend.setFollowing(false);
		}

		if (followCheckBox.isChecked()) {
			followCheckBox.setText(getString(R.string.i_follow));
			followCheckBox.setChecked(true);
		} else {
			followCheckBox.setText(getString(R.string.i_dont_follow));
			followCheckBox.setChecked(false);
		}

		titleText.setText(friend.getName());
		nameText.setText(friend.getName());
		friend.updateFollowLabel(context);

		descText.setText(friend.getDescription());

		if (friend.getDescription() == null
				|| friend.getDescription().trim().length() == 0) {
			descText.setText(getString(R.string.empty_description));
		}

		followersText.setText(DateFormatter
				.format("0"));

		followsText.setText(DateFormatter
				.format("0"));

		postsText.setText(DateFormatter
				.format("0"));

		visitsText.setText(DateFormatter
				.format("0"));

		createDateText
				.setText("");

		lastSeenText.setText("");

		// The background image is named by UserPreferences.readImageDay, with R.drawable.bg as
		// fallback. It is shown in both views only when the friend's own image does not load.
		String imageFile = UserPreferences.getInstance(context)
				.readImageDay();
		Bitmap bg = BitmapCache.getInstance(context).loadBitmapWithFallback(
				imageFile, tag, "bg", R.drawable.bg,
				2);

		Bitmap bm = BitmapCache.getInstance(context).loadBitmap(
				friend.getImageUrl(), tag, 3);

		// A loaded avatar fills both the avatar view and the background view.
		if (bm != null) {
			avatarImage.setImageBitmap(bm);
			backgroundImage.setImageBitmap(bm);
		} else {
			avatarImage.setImageBitmap(bg);
			backgroundImage.setImageBitmap(bg);
		}

		// The second pass runs right away, so cached details replace the placeholders within the
		// same call.
		refreshFriendDetails();

	}

	/**
	 * Hides the toolbar spinner in every case. When getFresh returns null, the screen keeps what
	 * refreshFriendInfo set.
	 */
	final void refreshFriendDetails() {
		toolbarLoading.setVisibility(View.GONE);

		friendDetails = EntityCache.getInstance(context).getFresh(
				friend.getId());

		if (friendDetails == null) {

		} else {

			titleText.setText(friendDetails.friend.getName());

			nameText.setText(friendDetails.friend.getName());
			descText.setText(friendDetails.friend.getDescription());

			if (friendDetails.friend.getDescription() == null
					|| friendDetails.friend.getDescription().trim().length() == 0) {
				descText.setText(getString(R.string.empty_description));
			}

			// Each count is shortened by CountFormatter, and the result is passed through
			// DateFormatter before display.
			followersText.setText(DateFormatter.format(CountFormatter
					.format(friendDetails.state.getFollowersCount())));
			followsText.setText(DateFormatter.format(CountFormatter
					.format(friendDetails.state.getFollowsCount())));
			postsText.setText(DateFormatter.format(CountFormatter
					.format(friendDetails.state.getPostCount())));
			visitsText.setText(DateFormatter.format(CountFormatter
					.format(friendDetails.state.getVisitCount())));
			createDateText.setText(friendDetails.friend.getCreatedText());
			lastSeenText.setText(friendDetails.friend.getLastSeenText());
			// Blocked state is taken from the cache and applied both to friend and to the
			// checkbox.
			friend.setBlocked(friendDetails.friend.isBlocked());
			blockCheckBox.setChecked(friendDetails.friend.isBlocked());
			followCheckBox.setChecked(friendDetails.friend.isFollowing());

			// The box ends up checked when either the cache says following or FriendStore lists
			// the id. Cache false with store true still gives a checked box and the i_follow
			// label.
			if (FriendStore.getInstance(context).isFriend(
					friend.getId())) {
				followCheckBox.setChecked(true);

			}

			if (followCheckBox.isChecked()) {
				followCheckBox.setText(getString(R.string.i_follow));

			} else {
				followCheckBox.setText(getString(R.string.i_dont_follow));

			}

			String imageUrl = friendDetails.friend.getImageUrl();

			// The profile being shown is the signed-in user's own
			if (friend.getId().equals(AppConfig.getInstance(context).getUsername())) {

				// For the own profile, name, description and avatar come from the locally stored
				// user entity instead of the cache, and the follow controls are hidden.
				titleText.setText(UserPreferences.getInstance(context)
						.loadUserEntity().getDisplayName());
				nameText.setText(UserPreferences.getInstance(context)
						.loadUserEntity().getDisplayName());

				String status = UserPreferences.getInstance(context)
						.loadUserEntity().getDescription();

				if (status == null || status.trim().length() == 0) {
					descText.setText(getString(R.string.empty_description));
				} else {
					descText.setText(status);
				}

				// INVISIBLE keeps the layout's space, so the views around it do not shift.
				followLayout.setVisibility(View.INVISIBLE);
				imageUrl = UserPreferences.getInstance(context)
						.loadUserEntity().getAvatar();
			}

			// Same fallback logic as in refreshFriendInfo, now with imageUrl possibly replaced by
			// the own avatar.
			String backgroundImageUrl = UserPreferences.getInstance(context)
					.readImageDay();

			Bitmap bg = BitmapCache.getInstance(context).loadBitmapWithFallback(
					backgroundImageUrl, tag, "bg", R.drawable.bg,
					2);

			Bitmap bm = BitmapCache.getInstance(context).loadBitmap(imageUrl,
					tag, 3);

			if (bm != null) {
				avatarImage.setImageBitmap(bm);
				backgroundImage.setImageBitmap(bm);
			} else {
				avatarImage.setImageBitmap(bg);
				backgroundImage.setImageBitmap(bg);
			}

		}
	}

	/**
	 * Hides the action bar's title and home; the layout's titleText and back button are used
	 * instead.
	 */
	@SuppressLint("NewApi")
	protected void initToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setDisplayShowHomeEnabled(false);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}

		// Before Lollipop, StatusBarTinter paints the status bar colour. From Lollipop on, the
		// window must draw system bar backgrounds and must not be translucent for
		// setStatusBarColor to take effect.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			StatusBarTinter mTinter = new StatusBarTinter(this);
			mTinter.setStatusBarTintEnabled(true);
			mTinter.setStatusBarTintColor(ContextCompat.getColor(getApplicationContext(),
					R.color.primary_dark));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow()
					.setStatusBarColor(
							ContextCompat.getColor(getApplicationContext(),
									R.color.primary_dark));
		}

		ImageView backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new ProfileCloseClickListener(this));

		ImageView moreButton = (ImageView) findViewById(R.id.btn_more);
		moreButton.setOnClickListener(new ProfileMoreClickListener(this));

		// titleText and toolbarLoading are found here, not in initViews, so initToolbar must run
		// before any refresh.
		titleText = (TextView) findViewById(R.id.txt);
		toolbarLoading = (ProgressBar) findViewById(R.id.pbar_loading);
		toolbarLoading.setVisibility(View.GONE);

		checkButton = (ImageView) findViewById(R.id.btn_check);
		checkButton.setOnClickListener(new ProfileFollowClickListener(this));

		ImageView postsButton = (ImageView) findViewById(R.id.btn_post);
		postsButton.setOnClickListener(new ProfileActionClickListener(this));
	}

	/**
	 * Starting from the application context requires FLAG_ACTIVITY_NEW_TASK; the current friend
	 * goes along as the "friend" extra.
	 */
	final void openShortPosts() {
		Intent intent = new Intent(context, ActivityShortPostsByAuthor.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("friend", friend);
		context.startActivity(intent);
	}

	/**
	 * Builds four entries whose "text" and "icon" keys SimpleAdapter binds to txt_menu_item and
	 * img_menu_item. The popup is sized with measureMenuWidth and anchored to the tapped view.
	 */
	final void showPopupMenu(View view) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		Map<String, Object> postsItem = new HashMap<String, Object>();
		postsItem.put("text", getString(R.string.my_posts));
		postsItem.put("icon", R.drawable.ic_action_content_mail_dark);
		list.add(postsItem);

		Map<String, Object> friendsItem = new HashMap<String, Object>();
		friendsItem.put("text", getString(R.string.my_friends));
		friendsItem.put("icon", R.drawable.ic_social_person_dark);
		list.add(friendsItem);

		Map<String, Object> followersItem = new HashMap<String, Object>();
		followersItem.put("text", getString(R.string.followers));
		followersItem.put("icon", R.drawable.ic_action_follower_dark);
		list.add(followersItem);

		Map<String, Object> reportItem = new HashMap<String, Object>();
		reportItem.put("text", getString(R.string.report_name));
		reportItem.put("icon", R.drawable.ic_action_flag_dark);
		list.add(reportItem);

		ListPopupWindow popup = new ListPopupWindow(this);
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.layout_menu_item_light, new String[] { "text", "icon" },
				new int[] { R.id.txt_menu_item, R.id.img_menu_item });
		popup.setAnchorView(view);
		popup.setAdapter(adapter);
		popup.setWidth(measureMenuWidth(adapter));
		popup.setOnItemClickListener(new ProfileMenuItemClickListener(this, popup));

		popup.show();
	}

	/**
	 * Asks for confirmation before reporting; ProfileReportListener receives the answer.
	 */
	final void showReportDialog() {
		DialogHelper.showConfirmDialog(context.getResources().getString(R.string.warning),
				context.getResources().getString(
						R.string.warning_report_abuse_user), activity,
				1, new ProfileReportListener(this));
	}

	/**
	 * Measures each row without constraints and returns the widest icon-plus-text width with 30%
	 * added. A 48 px icon and 152 px of text give 200, plus 60, so 260. An empty adapter returns
	 * 0.
	 */
	private int measureMenuWidth(ListAdapter adapter) {
		int maxWidth = 0;
		View itemView = null;
		int itemType = 0;
		final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
		final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);

		final int count = adapter.getCount();

		RelativeLayout parent = null;

		for (int i = 0; i < count; i++) {
			// A recycled row is reused only for rows of the same view type; a type change drops
			// it, so getView builds a fresh one.
			final int positionType = adapter.getItemViewType(i);
			if (positionType != itemType) {
				itemType = positionType;
				itemView = null;
			}

			// One throwaway parent is created on first use and shared by every getView call.
			if (parent == null) {
				parent = new RelativeLayout(context);
			}

			itemView = adapter.getView(i, itemView, parent);
			View icon = itemView
					.findViewById(R.id.img_menu_item);
			icon.measure(widthMeasureSpec, heightMeasureSpec);

			View txt = itemView
					.findViewById(R.id.txt_menu_item);
			txt.measure(widthMeasureSpec, heightMeasureSpec);

			View popuplayout = itemView.findViewById(R.id.popuplayout);
			popuplayout.measure(widthMeasureSpec, heightMeasureSpec);

			int itemWidth = icon.getMeasuredWidth() + txt.getMeasuredWidth();

			// The int cast truncates, so an item width of 199 gives an offset of 59.
			int offset = (int) (itemWidth * 0.3);

			itemWidth = itemWidth + offset;

			if (itemWidth > maxWidth) {
				maxWidth = itemWidth;
			}
		}

		return maxWidth;
	}

	/**
	 * Listeners under the tag are removed first, then added as objects. The fields are set by
	 * initializers, so none is null here.
	 */
	private void registerListeners() {
		EventBus.getInstance().addListener(eventListener);
		NetworkManager.getInstance().removeListener(tag);
		NetworkManager.getInstance().addListener(networkListener);

		ImageLoader.getInstance(getApplicationContext()).removeListener(tag);
		ImageLoader.getInstance(getApplicationContext()).addListener(
				dataListener);
	}

	/**
	 * Posted with runOnUiThread so the runnable can touch views whichever thread calls this.
	 */
	final void endFollowLoading() {
		runOnUiThread(new ShowLoadingRunnable(this));
	}

	/**
	 * Posted to the UI thread like endFollowLoading.
	 */
	final void endBlockLoading() {
		runOnUiThread(new HideLoadingRunnable(this));
	}

	/**
	 * Exceptions thrown while posting are swallowed.
	 */
	protected void showErrorState() {
		try {
			runOnUiThread(new ErrorStateRunnable(this));
		} catch (Exception e) {

		}
	}

	protected void hideErrorState() {
		try {
			runOnUiThread(new EmptyStateRunnable(this));
		} catch (Exception e) {

		}
	}

	/**
	 * Refills the screen on every resume, including the first one right after onCreate.
	 */
	@Override
	public void onResume() {
		super.onResume();
		this.refreshFriendInfo();
	}

	/**
	 * Removes what registerListeners attached, so the singletons drop this activity.
	 */
	@Override
	protected void onDestroy() {
		EventBus.getInstance().removeListener(eventListener);
		NetworkManager.getInstance().removeListener(tag);
		ImageLoader.getInstance(getApplicationContext()).removeListener(tag);
		super.onDestroy();
	}

	/**
	 * Both are built when the object is constructed. onDestroy removes the event listener by
	 * object and the network listener by tag.
	 */
	protected EventListener eventListener = new ProfileEventHandler(this);
	protected ConnectionListener networkListener = new ProfileNetworkListener(this);

	/**
	 * Results delivered through ResultCallback are ignored; all three methods have empty bodies.
	 */
	@Override
	public void onResult(Context context, int code, Object data) {
	}

	@Override
	public void onSuccess(Context context, Object data) {
	}

	@Override
	public void onRefreshed(Context context, Object data) {
	}
}
