/*
 * Every registered callback hears about every transfer and must ignore those that are not its own.
 * The name lets TransferQueue.removeCallback drop it. Callbacks are called on a worker thread.
 */
package org.syrenia.sdk.filetransfer;

/**
 * Told of every transfer of the TransferQueue; each callback picks its own by the file name.
 */
public interface TransferCallback {

	String getName();

	void setName(String name);

	void onDownloadComplete(TransferRequest request, String localPath);

	void onTransferFailed(TransferRequest request, String reason);

	void onUploadComplete(TransferRequest request, String response);

	/**
	 * Told when an upload stops on an exception: the request's URL and the exception.
	 */
	void onUploadException(TransferRequest request, String remoteUrl, String exception);
}
