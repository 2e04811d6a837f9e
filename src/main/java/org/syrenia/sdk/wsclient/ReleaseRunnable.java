/*
 * Posted with a delay so that the wake and Wi-Fi locks are dropped later.
 */
package org.syrenia.sdk.wsclient;

class ReleaseRunnable implements Runnable {
	final WakeLockManager owner;

	ReleaseRunnable(WakeLockManager wakeLockManager) {
		owner = wakeLockManager;
	}

	@Override
	public void run() {
		owner.releaseLocks();
	}
}
