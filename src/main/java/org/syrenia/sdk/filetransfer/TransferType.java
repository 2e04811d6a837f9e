/*
 * The two directions a TransferRequest can take: DOWNALOD or UPLOAD.
 */
package org.syrenia.sdk.filetransfer;

public enum TransferType {
	DOWNALOD,
	UPLOAD
}
