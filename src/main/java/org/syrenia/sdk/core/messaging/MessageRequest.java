/*
 * Mutable bean for one message request: key, type, action, a payload of any type, and the paging
 * fields offset, count, paged and descending. Getters return exactly what was set, with no copy. A
 * later setter call is therefore seen by every holder of the same object.
 */
package org.syrenia.sdk.core.messaging;

import android.database.Cursor;

/**
 * Plain holder passed from enqueue through the handler to the listeners; no setter checks its
 * value, and fields start at zero, false or null.
 */
public class MessageRequest {
    private String key;
    private int type;
    private int action;
    /**
     * Untyped: readers cast it back to the type the sender stored, and a wrong cast fails only
     * when read.
     */
    private Object data;
    private long offset;
    private long count;
    private boolean paged;
    private boolean descending;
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

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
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

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isPaged() {
        return paged;
    }

    public void setPaged(boolean paged) {
        this.paged = paged;
    }

    public boolean isDescending() {
        return descending;
    }

    public void setDescending(boolean descending) {
        this.descending = descending;
    }

}
