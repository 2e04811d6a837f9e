/*
 * Runs image jobs on a fixed set of worker threads. enqueue puts an ImageTask on a blocking queue
 * unless its path is already in pending, and each Worker takes tasks off and calls handleLoad or
 * handleStore by type. The constructor registers a TaskListener with TransferQueue under this
 * queue's tag, so finished downloads also reach handleLoad. The pending map, locked on itself, is
 * shared between enqueue and that listener, which removes entries. Subclasses supply the two
 * handlers, and notifyListeners hands a task to each registered Listener.
 */
package org.syrenia.sdk.loader;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.syrenia.sdk.core.config.SyncSettings;
import org.syrenia.sdk.filetransfer.TransferCallback;
import org.syrenia.sdk.filetransfer.TransferQueue;

public abstract class TaskQueue {
	protected Context context;
	protected String tag = TaskQueue.class.getSimpleName();
	protected Listener callback;

	protected BlockingQueue<ImageTask> queue;
	protected ArrayList<Listener> listeners = null;
	private int delay = 20;
	/**
	 * Number of Worker threads started by startWorkers, taken from SyncSettings.TASK_THREAD_COUNT.
	 */
	protected final int threadCount = SyncSettings.TASK_THREAD_COUNT;
	protected HashMap<String, Boolean> pending;

	public TaskQueue(Context context) {
		this.context = context;
		this.queue = new LinkedBlockingQueue<ImageTask>();
		this.listeners = new ArrayList<Listener>();
		// listener is already set by its field initializer, which runs before this constructor
		// body.
		this.listener.setName(tag);
		TransferQueue.getInstance(this.context).removeCallback(tag);
		TransferQueue.getInstance(this.context).addCallback(listener);
		this.pending = new HashMap<String, Boolean>();
		// Workers start last, after queue is assigned, since they take from it straight away.
		startWorkers();
	}

	/**
	 * Removes only the first listener with the given name.
	 */
	public synchronized void removeListener(String name) {
		for (int i = 0; i < listeners.size(); i++) {
			if (listeners.get(i).getName().equals(name)) {
				listeners.remove(i);
				break;
			}
		}
	}

	/**
	 * Names act as identity: a listener whose name is already present is not added.
	 */
	public synchronized void addListener(Listener listener) {
		boolean exists = false;
		for (int i = 0; i < listeners.size(); i++) {
			if (listeners.get(i).getName().equals(listener.getName())) {
				exists = true;
				break;
			}
		}
		if (!exists) {
			listeners.add(listener);
		}
	}

	/**
	 * For example, two enqueues of the same path before its entry is cleared put only the first
	 * task on the queue. Workers never clear entries; only the TaskListener does.
	 */
	public synchronized void enqueue(ImageTask task) {
		try {
			boolean exists = false;
			synchronized (pending) {
				exists = pending.containsKey(task.getPath());
				if (!exists) {
					pending.put(task.getPath(), true);
				}
			}
			if (!exists) {
				// The queue is unbounded, so put does not wait for space; if it is interrupted,
				// the path stays in pending without a queued task.
				this.queue.put(task);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void startWorkers() {
		// Each call starts threadCount new threads, and the array is not kept.
		Worker[] workers = new Worker[threadCount];
		for (int i = 0; i < threadCount; i++) {
			workers[i] = new Worker();
			workers[i].start();
		}
	}

	/**
	 * Takes tasks off the queue: type 0 is loaded, type 1 is stored.
	 */
	protected class Worker extends Thread {
		@Override
		public void run() {
			// Gives this thread a Looper, which Android needs before a Handler can be made on it;
			// loop is never called.
			Looper.prepare();
			while (true) {
				try {
					ImageTask load;
					// take blocks while the queue monitor is held, so one worker waits in take and
					// the others wait for the monitor; enqueue does not lock queue, so put still
					// gets through.
					synchronized (queue) {
						load = queue.take();
					}
					if (load != null) {
						if (load.getType() == 0) {
							handleLoad(load);
						} else if (load.getType() == 1) {
							handleStore(load);
						}
						// Pauses 20 ms after each task, whatever its type.
						Thread.sleep(delay);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	TransferCallback listener = new TaskListener(this);

	protected abstract void handleStore(ImageTask store);

	protected abstract void handleLoad(ImageTask load);

	public void setCallback(Listener listener) {
		this.callback = listener;
	}

	/**
	 * Calls onTask in list order; unlike add and remove, this method does not lock.
	 */
	public void notifyListeners(ImageTask task) {
		for (int i = 0; i < listeners.size(); i++) {
			this.listeners.get(i).onTask(task);
		}
	}
}
