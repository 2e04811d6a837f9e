package org.syrenia.sdk.core.messaging;

import android.database.Cursor;

/**
 * Plain holder passed from enqueue through the handler to the listeners; no setter checks its
 * value, and fields start at zero, false or null.
 */
public class MessageRequest {
    private String key;
    private int type;
    private int priority;
    private Object data;
    private long startTime;
    private long endTime;
    private boolean done;
    private boolean cancelled;
    /**
     * This class never closes the cursor; whoever sets it is responsible for it.
     */
    private Cursor cursor = null;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

}
