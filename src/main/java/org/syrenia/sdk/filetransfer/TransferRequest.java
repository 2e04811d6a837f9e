/*
 * Holds the settings for one transfer, filled in through public setters: its direction, local
 * file, remote URL, payload and upload metadata. Only type, localPath and jsonData have
 * package-private getters. Outside code can write those three, but only this package can read them
 * back.
 */
package org.syrenia.sdk.filetransfer;

/**
 * One download (GET remoteUrl into localPath) or upload (POST of the file at localPath, with
 * jsonData holding the request's JSON) of the TransferQueue.
 */
public class TransferRequest {
	private int requestId;
	private TransferMethod method;
	private TransferType type;
	private String localPath;
	private String remoteUrl;
	private Object payload;
	private String directory;
	private String imagePath;
	private String fileName;
	/**
	 * A long, so sizes past the int range fit. This class does not check the value against the
	 * file at localPath.
	 */
	private long fileSize;
	/**
	 * Kept as plain text. This class does not check that it parses as JSON.
	 */
	private String jsonData;

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public void setMethod(TransferMethod method) {
		this.method = method;
	}

	public void setType(TransferType type) {
		this.type = type;
	}

	TransferType getType() {
		return type;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	String getLocalPath() {
		return localPath;
	}

	public void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	public Object getPayload() {
		return payload;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	String getJsonData() {
		return jsonData;
	}
}
