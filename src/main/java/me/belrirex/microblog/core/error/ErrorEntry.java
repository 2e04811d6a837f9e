/*
 * Fixed pair of a drawable resource id and an already resolved text, stored per result code by
 * ErrorManager.
 */
package me.belrirex.microblog.core.error;

/**
 * What the error panel shows for a result code.
 */
public class ErrorEntry {
    public final int iconRes;
    public final String message;

    public ErrorEntry(int iconRes, String message) {
        this.iconRes = iconRes;
        this.message = message;
    }
}
