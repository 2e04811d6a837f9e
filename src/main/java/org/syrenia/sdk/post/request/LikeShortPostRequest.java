/*
 * Likes one short post. setPostId supplies the id, and send() queues a "likeshortpost" request
 * with the stored username and token. The reply comes back through onResponse or onError, matched
 * by tag and key. The tag is the bare class name, so all instances share one registry entry, and
 * unregister removes that shared entry.
 */
package org.syrenia.sdk.post.request;

import android.content.Context;
import android.util.Log;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class LikeShortPostRequest extends BaseHandler implements ResponseListener{
	
	private String tag;
	
	private String postId;

	public LikeShortPostRequest(Context context) {
		super(context);
		
		tag = LikeShortPostRequest.class.getSimpleName();
		
		ListenerRegistry.getInstance().replaceListener(tag, this);
		
		SdkInitializer.init(context);
	}

	public void send() {
		org.syrenia.sdk.post.protocol.request.LikeShortPostRequest request = new org.syrenia.sdk.post.protocol.request.LikeShortPostRequest(context);
		request.setUsername(AppConfig.getInstance(context).getUsername());
		request.setToken(AppConfig.getInstance(context).getToken());
		request.setPostId(postId);
		request.setTag(tag);
		
		RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(request);
		// The built request body goes to the debug log after the request is queued.
		Log.d("#+#",request.createBody());
	}

	public void setResult(String result) {
		
	}

	@Override
	public String getName() {
		return tag;
	}

	@Override
	public void onError(WsRequest request) {
		// A transport failure reports -1 here, not the ResultCodes.REQUEST_ERROR that several
		// other handlers use.
		if(tag.equals(request.getTag()) && request.getKey().equals("likeshortpost")){callback.onResult(context, -1, request);
		}
	}

	@Override
	public void onResponse(WsRequest request, String response) {
		if(tag.equals(request.getTag()) && request.getKey().equals("likeshortpost")){
			Log.d("#+#",response);
			org.syrenia.sdk.post.protocol.request.LikeShortPostRequest rr = 
					(org.syrenia.sdk.post.protocol.request.LikeShortPostRequest) request;
			
			if(!rr.parseResponse(response)){
				callback.onResult(context, rr.getErrorCode(), request);
			}else{
				// Success carries only true; no local state changes.
				callback.onSuccess(context, true);
			}
		}
		
	}

	public void unregister() {
		ListenerRegistry.getInstance().removeListener(tag);
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

}
