/*
 * Queues a "newshortpost" request built from the content and genre set earlier, plus the stored
 * username and token. On a parsed reply it raises the user's cached count by one, posts
 * EVENT_SHORT_POST_ADDED with the new id on the EventBus, and then hands that id to the callback.
 * Parse failures pass the server's error code, and transport failures pass REQUEST_ERROR. The tag
 * is the plain class name, so every instance registers under the same key.
 */
package org.syrenia.sdk.post.request;

import android.content.Context;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.store.EntityCache;
import org.syrenia.sdk.post.core.events.PostEvent;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

/**
 * Creates a short post with its text and genre. There is no unregister here, so the
 * handler stays in the registry.
 */
public class NewShortPostRequest extends BaseHandler implements ResponseListener{
	
	private String tag;
	
	private String content;
	private String genre;
	
	public NewShortPostRequest(Context context) {
		super(context);
		
		tag = NewShortPostRequest.class.getSimpleName();
		
		ListenerRegistry.getInstance().replaceListener(tag, this);
		
		SdkInitializer.init(context);
	}

	public void send() {
		// Text longer than 256 chars is cut to the first 256, e.g. 400 chars sends 256. setContent
		// must run first, because null content throws here.
		if(content.length() > 256){
			content = content.substring(0, 256);
		}
		
		org.syrenia.sdk.post.protocol.request.NewShortPostRequest request = new org.syrenia.sdk.post.protocol.request.NewShortPostRequest(context);
		request.setUsername(AppConfig.getInstance(context).getUsername());
		request.setToken(AppConfig.getInstance(context).getToken());
		request.setText(content);
		request.setGenre(genre);
		request.setTag(tag);
		
		RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(request);
	}
	
	@Override
	public String getName() {
		return tag;
	}

	@Override
	public void onError(WsRequest request) {
		
		if(tag.equals(request.getTag()) && request.getKey().equals("newshortpost")){
			callback.onResult(context, ResultCodes.REQUEST_ERROR, request);
		}
	}

	@Override
	public void onResponse(WsRequest request, String response) {
		
		if(tag.equals(request.getTag()) && request.getKey().equals("newshortpost")){
			org.syrenia.sdk.post.protocol.request.NewShortPostRequest newShortPostRequest = 
					(org.syrenia.sdk.post.protocol.request.NewShortPostRequest)request;
			
			if(!newShortPostRequest.parseResponse(response)){
				callback.onResult(context, newShortPostRequest.getErrorCode(), request);
			}else{
				
				// The order is cache count, then event, then callback, so event subscribers
				// already see the raised count.
				EntityCache.getInstance(context).addCount(AppConfig.getInstance(context).getUsername(), 1);
				
				EventBus.getInstance().post(PostEvent.EVENT_SHORT_POST_ADDED, newShortPostRequest.getPostId());
				callback.onSuccess(context, newShortPostRequest.getPostId());
			}
		}
		
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

}
