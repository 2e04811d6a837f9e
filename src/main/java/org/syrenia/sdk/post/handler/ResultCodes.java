package org.syrenia.sdk.post.handler;

/**
 * Codes are not final and can be reassigned; 2 is not defined.
 */
public class ResultCodes {

    // No network connection
    public static int noNetwork = 0;

    // Failed to process data from server
    public static int serverError = 1;

    // Invalid Keys
    // this is when the combination of key and username is wrong
    public static int invalidKeys = 3;

    // Content empty or null
    // this is where the text published on share is blank or null
    public static int emptyContent = 4;

    // States the handlers and screens pass to onResult and to their progress and error views.
    // Distinct from each other and from the server's errcodes, which reach onResult too.
    public static int REQUEST_ERROR = 5;
    public static int ERROR = 6;
    public static int FAILURE = 7;
    public static int FAILED = 8;
    public static int UNAUTHORIZED = 9;
    public static int NO_CONNECTION = 10;
    public static int SUCCESS = 11;
    public static int EMPTY = 13;
    public static int LOADING = 14;
    public static int DEFAULT = 15;

}
