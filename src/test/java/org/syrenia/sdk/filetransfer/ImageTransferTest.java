/*
 * Runs two file-transfer paths against the local Backend, after pointing PostEndpoints at it. The
 * first is a bitmap that is neither cached nor on disk, which the loader fetches, stores and
 * reports to its listeners. The second is an avatar upload queued on TransferQueue as a multipart
 * POST. Each test sees completion only through the listener or callback it registers, so it waits
 * on a value that the callback fills.
 */
package org.syrenia.sdk.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import me.belrirex.microblog.Harness;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.syrenia.sdk.loader.ImageTask;
import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.image.ImageLoader;

/** A missing image is downloaded, decoded, cached and its listeners told; an avatar upload. */
@RunWith(RobolectricTestRunner.class)
public class ImageTransferTest {
	final Context context = RuntimeEnvironment.getApplication();
	final Backend backend = Harness.backend();

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: a file that is not there decodes to null
	public void aMissingImageIsDownloadedDecodedCachedAndAnnounced() {
		PostEndpoints.setBaseUrl(backend.url());
		final List<ImageTask> told = new ArrayList<>();
		ImageLoader.getInstance(context).addListener(new Listener() {
			public void setName(String name) {}
			public String getName() { return "test"; }
			public void onTask(ImageTask task) { told.add(task); }
		});
		// The first load returns null but starts the download. The listener's task is the signal
		// that the file is now in the directory StorageManager gives for 2.
		assertNull(BitmapCache.getInstance(context).loadBitmap("day1.png", "k", 2));
		Harness.await(() -> told.size() == 1);
		assertEquals("day1.png", told.get(0).getPath());
		assertTrue(new File(StorageManager.getInstance(context).getDirectory(2), "day1.png").length() > 0);
		// A second load with the same arguments now decodes the downloaded file.
		assertNotNull(BitmapCache.getInstance(context).loadBitmap("day1.png", "k", 2));
		// The test ends by caching a path to a file that does not exist, and it passes only if
		// that call does not throw.
		BitmapCache.getInstance(context).putFileBitmap("gone", new File(context.getCacheDir(), "gone.png").getPath());
	}

	@Test
	public void anAvatarIsUploadedAsMultipartWithItsJson() throws Exception {
		PostEndpoints.setBaseUrl(backend.url());
		// The file holds only three bytes, because the backend stores the file part without
		// decoding it.
		File image = File.createTempFile("avatar", ".jpg");
		try (FileOutputStream out = new FileOutputStream(image)) {
			out.write(new byte[] {1, 2, 3});
		}
		final String[] reply = new String[1];
		TransferQueue.getInstance(context).addCallback(new TransferCallback() {
			public String getName() { return "test"; }
			public void setName(String name) {}
			public void onDownloadComplete(TransferRequest request, String localPath) {}
			public void onTransferFailed(TransferRequest request, String reason) {}
			// Only the request named "up" records its reply, so completions of other transfers are
			// ignored.
			public void onUploadComplete(TransferRequest request, String response) { if ("up".equals(request.getFileName())) reply[0] = response; }
			public void onUploadException(TransferRequest request, String refId, String statusMessage) {}
		});
		TransferRequest request = new TransferRequest();
		request.setMethod(TransferMethod.POST);
		request.setType(TransferType.UPLOAD);
		// This JSON travels in the data part, and the backend reads auth from it just as it would
		// from a plain body.
		request.setJsonData("{\"auth\":{\"username\":\"ali\",\"token\":\"t\"}}");
		request.setLocalPath(image.getPath());
		request.setRemoteUrl(PostEndpoints.UPUSRIMG_URL);
		request.setFileName("up");
		TransferQueue.getInstance(context).enqueue(request);
		Harness.await(() -> reply[0] != null);
		// The reply's type echoes the endpoint name. The last body upusrimg received is the data
		// part, so its auth username is the one sent.
		assertEquals("upusrimg", new JSONObject(reply[0]).getString("type"));
		List<JSONObject> got = backend.received("upusrimg");
		assertEquals("ali", got.get(got.size() - 1).getJSONObject("auth").getString("username"));
	}
}
