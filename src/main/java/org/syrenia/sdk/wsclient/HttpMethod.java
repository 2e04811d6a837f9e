/*
 * HTTP verbs a request can use; HttpTransport sends a body only for POST and PUT.
 */
package org.syrenia.sdk.wsclient;

public enum HttpMethod {

	GET, POST, PUT, DELETE
}
