package org.syrenia.sdk.core.config;

public class SyncSettings {

    protected boolean syncing = false;
    protected boolean paused = false;

    /**
     * 1000 * 60 * 60 * 4 = 14,400,000 ms, four hours.
     */
    public static int INTERVAL_MILLIS = 1000 * 60 * 60 * 4;

    public static int TASK_THREAD_COUNT = 2;

    public static int BATCH_SIZE = 2;

    public static int THREAD_COUNT = 4;

    public static int PRIORITY_LEVEL = 1;

    public static int PAGE_SIZE = 20;

    public static int TIMEOUT_SECONDS = 16;

    /**
     * Battery level in percent at or under which the battery counts as low.
     */
    public static int BATTERY_LOW_LEVEL = 15;

    // Constructor
    public SyncSettings() {
        reset();
    }

    /**
     * Whether syncing is enabled or not
     */
    public boolean isEnabled() {
        // Always true; no setting turns it off.
        return true;
    }

    /**
     * Resets service to default states
     */
    protected void reset() {
        // Only syncing is cleared; paused keeps its value.
        syncing = false;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
