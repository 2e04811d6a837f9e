/*
 * Builds, once per process, a table from integer result codes to ErrorEntry values, with the texts
 * resolved from string resources when it is constructed. getInstance creates it lazily from the
 * application context. getError is a plain lookup, so callers treat null as nothing to display.
 * Several generic codes share one entry object, and the two network codes use a separate icon.
 */
package me.belrirex.microblog.core.error;

import android.content.Context;
import android.util.SparseArray;

import me.belrirex.microblog.R;

import org.syrenia.sdk.post.handler.ResultCodes;

/**
 * Message and icon per result code (the app's ResultCodes and the server's errcodes). Codes that
 * are no error to show (EMPTY, LOADING, DEFAULT...) have none; SUCCESS has one, so that the
 * panel can be hidden for it.
 */
public class ErrorManager {
    private static ErrorManager instance;
    /**
     * SparseArray keys on ints, so each code maps to at most one entry, and a later put for the
     * same code replaces the earlier one.
     */
    private final SparseArray<ErrorEntry> entries = new SparseArray<>();

    public static ErrorManager getInstance(Context context) {
        if (instance == null)
            instance = new ErrorManager(context.getApplicationContext());
        return instance;
    }

    private ErrorManager(Context context) {
        // This one instance is stored under every generic code in the loop below; no copy is made
        // per code.
        ErrorEntry general = new ErrorEntry(R.drawable.ic_error, context.getString(R.string.error_general));
        // the server's own errcodes: bad request, unauthorized, forbidden, not found
        for (int code : new int[]{ResultCodes.SUCCESS, ResultCodes.ERROR, ResultCodes.FAILURE, ResultCodes.FAILED,
                ResultCodes.REQUEST_ERROR, 400, 401, 403, 404})
            entries.put(code, general);
        put(ResultCodes.serverError, R.drawable.ic_error, context.getString(R.string.error_server));
        put(ResultCodes.invalidKeys, R.drawable.ic_error, context.getString(R.string.error_invalid_keys));
        put(ResultCodes.emptyContent, R.drawable.ic_error, context.getString(R.string.error_empty_content));
        put(ResultCodes.UNAUTHORIZED, R.drawable.ic_error, context.getString(R.string.error_wrong_pin));
        // 402: the phone number or nickname was refused
        put(402, R.drawable.ic_error, context.getString(R.string.error_invalid_telno));
        // Both network codes get the network icon and the same no-connection text.
        put(ResultCodes.noNetwork, R.drawable.ic_error_network, context.getString(R.string.error_no_connection));
        put(ResultCodes.NO_CONNECTION, R.drawable.ic_error_network, context.getString(R.string.error_no_connection));
    }

    /**
     * Replaces any entry already stored for the code.
     */
    private void put(int code, int iconRes, String message) {
        entries.put(code, new ErrorEntry(iconRes, message));
    }

    /**
     * Null for a code with nothing to show.
     */
    public ErrorEntry getError(int resultCode) {
        return entries.get(resultCode);
    }
}
