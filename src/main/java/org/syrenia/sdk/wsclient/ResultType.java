/*
 * Selects whether dispatch calls onResponse or onError on each listener.
 */
package org.syrenia.sdk.wsclient;

public enum ResultType {
	ERROR, RESPONSE
}
