/*
 * send() queues a "newcomment" request with the stored credentials. A parse failure passes the
 * server's error code, and a transport error passes REQUEST_ERROR. The tag adds the creation time,
 * so each instance keeps its own registry entry until unregister.
 */
package org.syrenia.sdk.post.request;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.store.EntityCache;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

/**
 * Posts a comment on parentId. On success it raises the cached count for the configured username and
 * hands the returned post id to the callback.
 */
public class NewCommentRequest extends BaseHandler implements ResponseListener{
	
	private String tag;
	
	private String content;
	private String parentId;
	
	public NewCommentRequest(Context context) {
		super(context);
		
		tag = NewCommentRequest.class.getSimpleName()+System.currentTimeMillis();
		
		ListenerRegistry.getInstance().replaceListener(tag, this);
		
		SdkInitializer.init(context);
	}

	public void send() {
		// Text longer than 256 chars is cut to its first 256, e.g. 300 chars sends chars 0 to 255.
		// setContent must be called first, because a null content throws on length().
		if(content.length() > 256){
			content = content.substring(0, 256);
		}
		
		org.syrenia.sdk.post.protocol.request.NewCommentRequest request = new org.syrenia.sdk.post.protocol.request.NewCommentRequest(context);
		request.setUsername(AppConfig.getInstance(context).getUsername());
		request.setToken(AppConfig.getInstance(context).getToken());
		request.setText(content);
		// The parent id goes out in the request's post id field.
		request.setPostId(parentId);
		request.setTag(tag);
		
		RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(request);
	}
	
	@Override
	public String getName() {
		return tag;
	}

	@Override
	public void onError(WsRequest request) {
		if(tag.equals(request.getTag()) && request.getKey().equals("newcomment")){
			callback.onResult(context, ResultCodes.REQUEST_ERROR, request);
		}
	}

	@Override
	public void onResponse(WsRequest request, String response) {
		if(tag.equals(request.getTag()) && request.getKey().equals("newcomment")){
			org.syrenia.sdk.post.protocol.request.NewCommentRequest newCommentRequest = (org.syrenia.sdk.post.protocol.request.NewCommentRequest)request;
			
			if(!newCommentRequest.parseResponse(response)){
				callback.onResult(context, newCommentRequest.getErrorCode(), request);
			}else{
				
				// The count is raised only after a successful parse and before the callback, so
				// the callback already sees the new value.
				EntityCache.getInstance(context).addCount(AppConfig.getInstance(context).getUsername(), 1);
				callback.onSuccess(context, newCommentRequest.getPostId());
			}
		}		
	}
	
	public void unregister() {
		ListenerRegistry.getInstance().removeListener(tag);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

}
