package org.syrenia.sdk.wsclient;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.syrenia.sdk.core.config.SyncSettings;
import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.events.EventListener;
import org.syrenia.sdk.events.EventTimer;
import org.syrenia.sdk.http.HttpStatus;
import org.syrenia.sdk.networkmanagement.ConnectionListener;
import org.syrenia.sdk.networkmanagement.NetworkManager;
import org.syrenia.sdk.networkmanagement.NetworkUtils;

/**
 * Requests pass from pendingQueue to worker threads. Failed ones wait in retryList until
 * expireRequests puts them back in the queue.
 */
public class WsClient {

	private boolean ready;

	private final int normalPriority = 1;
	private final int highPriority = 2;

	private final int maxRetries = 10;
	private final int requestTimeoutMs = 60000;
	/**
	 * These negative markers are stored in retryDelay instead of a delay: -1 waits for network,
	 * -2 for battery. expireRequests matches them against its mode.
	 */
	private final int waitForNetwork = -1;
	private final int waitForBattery = -2;
	private final int oneSecondMs = 1000;
	private final int retryBackoffBase = 2;
	protected int workerSleepMs = 20;
	protected boolean debugLog = false;

	private BlockingQueue<WsRequest> pendingQueue;
	private ArrayList<WsRequest> retryList;
	private int workerCount = SyncSettings.THREAD_COUNT;
	private static boolean workersStarted = false;
	private ListenerRegistry listenerRegistry;
	EventListener eventListener = new ClientEventListener(this);
	private ConnectionListener networkListener = new NetworkStateListener(this);
	private final String tag = WsClient.class.getSimpleName();
	private Context context;
	boolean sendSecure;

	public WsClient(Context context, boolean sendSecure, int workerCount) {
		ready = false;
		this.context = context;
		ServerConfig.setBaseUrl(HttpStatus.getBaseUrl());

		EventTimer.getInstance().start();
		this.sendSecure = sendSecure;
		pendingQueue = new LinkedBlockingQueue<WsRequest>();
		retryList = new ArrayList<WsRequest>();
		listenerRegistry = ListenerRegistry.getInstance();
		workersStarted = false;
		networkListener.setName(tag);
		// Removing by tag first means a second WsClient replaces the earlier listeners instead of
		// adding to them.
		NetworkManager.getInstance(context).removeListener(tag);
		NetworkManager.getInstance().addListener(networkListener);
		eventListener.setName(tag);
		// register listerner to get timer and other events
		EventBus.getInstance().removeListener(tag);
		EventBus.getInstance().addListener(eventListener);
		startWorkers();
	}

	private static WsClient instance;

	public static synchronized WsClient getInstance(Context context,
			boolean sendSecure) {
		if (instance == null) {
			// Only the first call builds the client; later sendSecure values are ignored.
			instance = new WsClient(context, sendSecure, 1);
		}
		return instance;
	}

	/**
	 * registers a request with registry. Adds request to the registry. prevents
	 * duplication
	 * 
	 * @param request
	 * @return -true if the request is successfully registered, false if
	 *         duplicated
	 */
	private synchronized boolean registerRequest(WsRequest request) {

		// execute runs before the key is read, so a subclass can set uniqueKey there. A null key
		// always registers and leaves no registry entry.
		boolean ok = true;

		// fill other information asked for
		request.execute();

		// process further if it has something to process
		if (request.getUniqueKey() != null) {

			// check the request is already present or not
			if (RequestRegistry.getInstance()
					.contains(request.getUniqueKey())) {
				// duplicate found, ignore it
				ok = false;
			} else {

				// add it to registry
				RequestEntry entry = new RequestEntry(
						request.getUniqueKey(), request.getQuery(),
						System.currentTimeMillis());
				RequestRegistry.getInstance().put(request.getUniqueKey(),
						entry);
			}
		}
		return ok;
	}

	/**
	 * A request whose key is already registered is dropped without notice.
	 */
	public synchronized void enqueue(WsRequest request) {
		if (registerRequest(request)) {
			try {
				pendingQueue.put(request);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * if a request fails, it is put in retry queue for later processing when
	 * its error allows a retry. The retry delay grows with the retry count.
	 * 
	 * @param request
	 */
	private synchronized void scheduleRetry(WsRequest request) {

		if (request == null)
			return;
		// Stores the failure time in ms. expireRequests adds retryDelay to it to get the due
		// time.
		request.setLastFailureTime(System.currentTimeMillis());

		// update the registry.. do not check for duplication
		registerRequest(request);

		switch (request.getStatus()) {
		case ERROR_SERVER_NOT_AVAILABLE:
		case ERROR_SERVER_REFUSED:
			// retryCount was already raised before the attempt, so the first failure waits 2^1 *
			// 1000 * 2 = 4000 ms and the third waits 16000 ms.
			request.setRetryDelay((int) Math.pow(retryBackoffBase,
					request.getRetryCount()) * oneSecondMs * 2);
			break;

		case ERROR_SERVER_NO_RESPONSE:
		case ERROR_TIMEOUT:
			// This is half the server-error delay: the first failure waits 2000 ms and the third
			// 8000 ms.
			request.setRetryDelay((int) Math.pow(retryBackoffBase,
					request.getRetryCount()) * oneSecondMs * 1);
			break;

		case ERROR_INTERNET_NOT_AVAILABLE:
			request.setRetryDelay(waitForNetwork);
			break;

		case ERROR_LOW_BATTERY:
			request.setRetryDelay(waitForBattery);
			break;
		// Other errors are not retried; listeners have already been told.
		default:
			return;
		}

		retryList.add(request);
	}

	/**
	 * Moves requests of the retryList back to the pending queue. The request
	 * should be added in the retryList on scheduleRetry() method for previous
	 * request pass.
	 * 
	 * @param mode
	 *            requests marked with the same mode (-1 waiting for network,
	 *            -2 held for low battery) are queued right away; the others
	 *            once their retry delay has passed.
	 */
	synchronized void expireRequests(int mode) {
		// Marker values are negative: a marked request waits for a call with its mode, and only
		// the others go by the time test.
		synchronized (retryList) {
			if (retryList.size() == 0)
				return;
			long time = System.currentTimeMillis();
			Iterator<WsRequest> i = retryList.iterator();
			WsRequest req;
			while (i.hasNext()) {
				req = i.next();
				if ((req.getRetryDelay() == waitForNetwork &&
				// retry at first chance
						mode == waitForNetwork)
						||
						// this request was previously suspended due to low
						// battery, but now we have surplus power, process them
						// right now.
						(req.getRetryDelay() == waitForBattery && mode == waitForBattery)) {
					// re try
					enqueue(req);
					i.remove();
					// remove from registry
					RequestRegistry.getInstance().remove(req.getUniqueKey());

				} else if (req.getRetryDelay() >= 0 && req.getRetryDelay() + req.getLastFailureTime() <= time) {
					// re try
					enqueue(req);
					i.remove();
					// remove from registry
					RequestRegistry.getInstance().remove(req.getUniqueKey());
				}
			}
		}
	}

	/**
	 * Each call starts workerCount more threads, and none of them ever exits.
	 */
	public void startWorkers() {
		RequestWorker[] workerList;
		workerList = new RequestWorker[workerCount];
		for (int i = 0; i < workerCount; i++) {
			workerList[i] = new RequestWorker();
			workerList[i].start();
		}
	}

	protected void processRequest(WsRequest request) {
		ResultType resultType;

		// The count rises before every attempt, the first included. At most 10 attempts go out,
		// and the 11th reports ERROR_REACH_MAX_RETRY.
		request.incrementRetryCount();

		if (request.getRetryCount() > maxRetries) {
			resultType = ResultType.ERROR;
			RequestRegistry.getInstance().remove(request.getUniqueKey());
			request.setLastError(ErrorCode.ERROR_REACH_MAX_RETRY);
			listenerRegistry.dispatch(request, null, resultType);
		} else if (!NetworkUtils.isNetworkConnected(context)) {
			resultType = ResultType.ERROR;
			request.setStatus(ErrorCode.ERROR_INTERNET_NOT_AVAILABLE);
			request.setLastError(ErrorCode.ERROR_INTERNET_NOT_AVAILABLE);
			listenerRegistry.dispatch(request, null, resultType);
			// Listeners get the error before the request is parked to wait for the network. The key
			// is freed so that the retry can register again.
			scheduleRetry(request);
			RequestRegistry.getInstance().remove(request.getUniqueKey());
		} else {
			String result;
			if (ServerConfig.getInstance().isEnabled()) {
				WakeLockManager.getInstance(context).stop();
				WakeLockManager.getInstance(context).acquireLocks(false);
			}
			HttpTransport ht = new HttpTransport(context);
			ht.setSecure(sendSecure);
			ht.setBaseUrl(ServerConfig.getBaseUrl());
			result = ht.execute(request.getQuery(), request.getBody(),
					request.getMethod());
			if (debugLog)
				Log.d("#+#",
						request.getQuery() + "\n" + request.getBody() + "\n"
								+ result);
			if (ServerConfig.getInstance().isEnabled()) {
				WakeLockManager.getInstance(context).stop();
				// After a request, locks time out in 60000 ms and the alarm repeats about every
				// 480000 ms.
				WakeLockManager.getInstance(context).setLockTimeoutMs(
						requestTimeoutMs);
				WakeLockManager.getInstance(context).setAlarmIntervalMs(
						requestTimeoutMs * 8);
				WakeLockManager.getInstance(context).start();
			}
			resultType = ResultType.RESPONSE;
			request.setLastError(ht.getLastResult());
			request.setResponse(ht.getLastResponse());

			// A failed request is parked for retry before listeners hear of it.
			if (request.getLastError() != ErrorCode.ERROR_OK) {
				resultType = ResultType.ERROR;
				request.setStatus(request.getLastError());
				scheduleRetry(request);
			}

			listenerRegistry.dispatch(request, result, resultType);
			// The key is freed after dispatch, so the same key can be enqueued again even while
			// this request waits in retryList.
			RequestRegistry.getInstance().remove(request.getUniqueKey());
		}
	}

	public Context getContext() {
		return context;
	}

	private class RequestWorker extends Thread {

		public RequestWorker() {
		}

		public void run() {
			workersStarted = true;
			WsRequest request;
			// WakeLockManager may first be built on this thread, and its Handler needs a Looper
			// here.
			Looper.prepare();
			while (true) {
				try {
					// Only one worker waits in take at a time; the others block on this monitor.
					synchronized (pendingQueue) {
						request = pendingQueue.take();
					}
					if (request != null) {
						processRequest(request);
						// Workers pause for workerSleepMs between requests.
						Thread.sleep(workerSleepMs);
					}

				} catch (InterruptedException e) {
					// Errors and interrupts are only logged, and the loop never ends.
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}
}
