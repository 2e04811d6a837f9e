/*
 * Fills Home's header from the stored user profile. After calling ensureInit on the preferences,
 * it sets the display name and then loads the avatar bitmap through BitmapCache, with the bundled
 * user icon as fallback. It sets view contents, so it must run on the UI thread.
 */
package me.belrirex.microblog.ui;

import android.content.Context;
import android.graphics.Bitmap;

import me.belrirex.microblog.R;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

class HomeProfileRefresher implements Runnable {

    final Home home;

    HomeProfileRefresher(Home home) {
        this.home = home;
    }

	@Override
	public void run() {
		final Context appContext = home.getApplicationContext();
		UserPreferences.getInstance(appContext).ensureInit();
		String userImagePath = UserPreferences.getInstance(appContext)
				.loadUserEntity().getAvatar();
		home.headerText.setText(UserPreferences.getInstance(appContext)
				.loadUserEntity().getDisplayName());

		Bitmap bmpImage = BitmapCache.getInstance(appContext).loadBitmapWithFallback(
				userImagePath, home.tag, "ic_user", R.drawable.ic_user,
				3);
		// A null result leaves the current userImage unchanged.
		if (bmpImage != null) {
			home.userImage.setImageBitmap(bmpImage);
		}
	}
}
