/*
 * enqueue hands a TransferRequest to a pool of two threads. transfer then builds a GET for a
 * download or a multipart POST for an upload, runs it synchronously with 120-second timeouts and
 * reports through every callback. A download writes the whole body to the request's local path,
 * and an upload passes the response text on. Callbacks run on the worker thread, so UI work inside
 * them has to be posted to the main thread.
 */
package org.syrenia.sdk.filetransfer;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs downloads and uploads on two worker threads and tells every callback of the outcome.
 * An upload is multipart/form-data: part "data" is the request's JSON, part "file" the file.
 */
public class TransferQueue {

	private static TransferQueue instance;
	private final CopyOnWriteArrayList<TransferCallback> callbacks = new CopyOnWriteArrayList<TransferCallback>();
	/**
	 * At most two transfers run at once. Later ones wait, in order, in the pool's queue.
	 */
	private final ExecutorService workers = Executors.newFixedThreadPool(2);
	private final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(120, TimeUnit.SECONDS)
			.writeTimeout(120, TimeUnit.SECONDS)
			.readTimeout(120, TimeUnit.SECONDS)
			.build();

	/**
	 * One queue and one HTTP client serve the whole process.
	 */
	public static synchronized TransferQueue getInstance(Context context) {
		if (instance == null) {
			instance = new TransferQueue();
		}
		return instance;
	}

	public void addCallback(TransferCallback callback) {
		callbacks.add(callback);
	}

	/**
	 * Removes every callback with this name.
	 */
	public void removeCallback(String name) {
		// The loop runs over a snapshot, so removing inside it is allowed.
		for (TransferCallback callback : callbacks) {
			if (name != null && name.equals(callback.getName())) {
				callbacks.remove(callback);
			}
		}
	}

	public void enqueue(final TransferRequest request) {
		workers.execute(new Runnable() {
			@Override
			public void run() {
				transfer(request);
			}
		});
	}

	private void transfer(TransferRequest request) {
		boolean upload = request.getType() == TransferType.UPLOAD;
		try {
			// With no post body, the builder defaults to GET.
			Request.Builder builder = new Request.Builder().url(request.getRemoteUrl());
			if (upload) {
				File file = new File(request.getLocalPath());
				builder.post(new MultipartBody.Builder().setType(MultipartBody.FORM)
						.addFormDataPart("data", null, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getJsonData()))
						.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
						.build());
			}
			Response response = client.newCall(builder.build()).execute();
			try {
				if (!response.isSuccessful()) {
					// A status outside 2xx calls only onTransferFailed, with a reason such as
					// "HTTP 404".
					failed(request, "HTTP " + response.code());
				} else if (upload) {
					String body = response.body().string();
					for (TransferCallback callback : callbacks) {
						callback.onUploadComplete(request, body);
					}
				} else {
					File file = new File(request.getLocalPath());
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					try {
						// The whole body is read into memory before it is written.
						out.write(response.body().bytes());
					} finally {
						out.close();
					}
					for (TransferCallback callback : callbacks) {
						callback.onDownloadComplete(request, request.getLocalPath());
					}
				}
			} finally {
				// Closing frees the connection on every path, including when a callback throws.
				response.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions from the call, the file write or a callback all end here. An upload gets
			// onUploadException first, then every transfer gets onTransferFailed with the
			// exception's text.
			if (upload) {
				for (TransferCallback callback : callbacks) {
					callback.onUploadException(request, request.getRemoteUrl(), String.valueOf(e));
				}
			}
			failed(request, String.valueOf(e));
		}
	}

	private void failed(TransferRequest request, String reason) {
		for (TransferCallback callback : callbacks) {
			callback.onTransferFailed(request, reason);
		}
	}
}
