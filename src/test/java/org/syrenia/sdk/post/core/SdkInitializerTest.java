/*
 * Runs ServiceStarter.configureAndStart once, then checks that each value it sets reaches the
 * static field or getter that reads it. The domain, database and preference names all derive from
 * the lower-cased app_name. The endpoint URLs derive from the backend URL. The username comes from
 * a preference written before the start, so its assertion shows the preference was read when the
 * start ran.
 */
package org.syrenia.sdk.post.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Locale;

import me.belrirex.microblog.Harness;
import me.belrirex.microblog.R;
import me.belrirex.microblog.core.services.ServiceStarter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.syrenia.sdk.core.Api.ApiConfig;
import org.syrenia.sdk.core.messaging.DatabaseHelper;
import org.syrenia.sdk.filetransfer.StorageManager;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.prefs.UserPreferences;

/** ServiceStarter's values reach SdkInitializer's readers. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

	@Test
	public void everyStartValueReachesItsReader() {
		// url is read only so it can be compared with the base URL that configureAndStart leaves
		// in PostEndpoints.
		String url = Harness.backend().url();
		Context context = RuntimeEnvironment.getApplication();
		UserPreferences.getInstance(context).putString("pref_username", "ali");
		// Lower-cased with the default locale, which is the form each derived name is expected in.
		String app = context.getString(R.string.app_name).toLowerCase(Locale.getDefault());

		ServiceStarter.configureAndStart(context);

		assertEquals(app, AppConfig.domain);
		assertEquals("android", ApiConfig.getPlatform(context));
		assertEquals(context.getString(R.string.version_name), ApiConfig.getClientVersion(context));
		assertEquals(app + "_db", DatabaseHelper.DATABASE_NAME);
		assertEquals(1, DatabaseHelper.DATABASE_VERSION);
		assertEquals(url, PostEndpoints.getBaseUrl());
		// Each image download URL is the base URL plus the endpoint name and a trailing slash.
		assertEquals(url + "dlimgday/", PostEndpoints.DLIMGDAY_URL);
		assertEquals(url + "dlusrimg/", PostEndpoints.DLUSRIMG_URL);
		assertEquals(app + "_pref", UserPreferences.PREFS_NAME);
		assertTrue(StorageManager.getInstance(context).getDirectory(2).contains("/" + app + "/"));
		assertEquals("ali", AppConfig.getInstance(context).getUsername());
	}
}
