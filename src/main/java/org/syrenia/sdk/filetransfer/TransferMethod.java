/*
 * The HTTP verbs, GET and POST, that a transfer may name.
 */
package org.syrenia.sdk.filetransfer;

public enum TransferMethod {
	GET,
	POST
}
