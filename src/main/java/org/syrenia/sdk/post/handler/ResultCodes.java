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

}
