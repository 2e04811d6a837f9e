/*
 * Is registered by TaskQueue with TransferQueue and feeds finished downloads back into the queue's
 * handleLoad, then clears the matching pending entry. Failed transfers only clear the pending
 * entry. Upload callbacks are ignored.
 */
package org.syrenia.sdk.loader;

import org.syrenia.sdk.filetransfer.TransferCallback;
import org.syrenia.sdk.filetransfer.TransferRequest;

class TaskListener implements TransferCallback { 
	final TaskQueue owner;
	TaskListener(TaskQueue owner) {
		this.owner = owner;
	}
	String tag;
	@Override
	public String getName() {
		return tag;
	}

	@Override
	public void setName(String name) {
		this.tag = name;
	}
 

	@Override
	public void onDownloadComplete(TransferRequest request, String localPath) {
		// Only acts on requests whose file name equals the owning queue's tag, ignoring case; the
		// payload is cast to ImageTask and must be one.
		if (request.getFileName().equalsIgnoreCase(owner.tag)) { 
			ImageTask load = ((ImageTask) request.getPayload()); 
			owner.handleLoad(load);
			// Locks pending because enqueue reads and writes the same map from other threads.
			synchronized (owner.pending) {
				owner.pending.remove(request.getRemoteUrl());
			}		
		}
	}

	@Override
	public void onTransferFailed(TransferRequest request, String error) {
		if (request.getFileName().equalsIgnoreCase(owner.tag)) { 
			ImageTask load = ((ImageTask) request.getPayload()); 
			synchronized (owner.pending) {
				owner.pending.remove(load.getPath());
			}	
		}	
	}
 

	@Override
	public void onUploadComplete(TransferRequest request, String url) { 
		
	}

	@Override
	public void onUploadException(TransferRequest request, String remoteUrl, String exception) { 
		
	}
}
