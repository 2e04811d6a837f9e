/*
 * Pages through posts for one hashtag. The setters fill in page size, last id and hashtag, then
 * send(reverse) queues a "hashtag" request with the stored credentials. onResponse passes the
 * parsed posts to onSuccess for a normal page, or to onRefreshed when reverse was set. The tag
 * adds the creation time in milliseconds, so instances created in different milliseconds hold
 * separate registry entries until unregister removes them.
 */
package org.syrenia.sdk.post.request;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class HashtagRequest extends BaseHandler implements ResponseListener{

	
	private String tag;
	private String lastId;
	private String hashtag;
	
	private String genre;
	
	private int pageSize;
	
	/**
	 * Only the flag from the latest send is kept, so a second send before the first reply changes
	 * which callback that first reply reaches.
	 */
	private boolean reverse;
	
	
	public HashtagRequest(Context context) {
		super(context);
		
		tag = HashtagRequest.class.getSimpleName()+System.currentTimeMillis();
		reverse = false;
		
		ListenerRegistry.getInstance().replaceListener(tag, this);

		SdkInitializer.init(context);
	}

	/**
	 * Puts this handler back under its tag, e.g. after unregister; otherwise the constructor is
	 * the only place it registers.
	 */
	public void register() {
		ListenerRegistry.getInstance().replaceListener(tag, this);
	}
	
	public void send(boolean reverse) {
		this.reverse = reverse;
		
		
		org.syrenia.sdk.post.protocol.request.HashtagRequest request = new org.syrenia.sdk.post.protocol.request.HashtagRequest(context);
		request.setUsername(AppConfig.getInstance(context).getUsername());
		request.setToken(AppConfig.getInstance(context).getToken());
		request.setTag(tag);
		request.setCount(pageSize);
		request.setLastId(lastId);
		request.setHashtag(hashtag);
		request.setGenre(genre);
		// reverse is sent to the server as the refresh flag, and it also selects the callback
		// later.
		request.setRefresh(reverse);
		
		RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(request);
	}

	@Override
	public String getName() {
		return tag;
	}

	@Override
	public void onError(WsRequest request) {
		
		if(tag.equals(request.getTag()) && request.getKey().equals("hashtag")){
			callback.onResult(context, ResultCodes.REQUEST_ERROR, request);
		}
	}

	@Override
	public void onResponse(WsRequest request, String response) {

		if(tag.equals(request.getTag()) && request.getKey().equals("hashtag")){
			
			org.syrenia.sdk.post.protocol.request.HashtagRequest hr = (org.syrenia.sdk.post.protocol.request.HashtagRequest) request;
			
			if(!hr.parseResponse(response)){
				callback.onResult(context, hr.getErrorCode(), request);
			}else{
				if(!reverse)
					callback.onSuccess(context, hr.getPosts());
				else
					callback.onRefreshed(context, hr.getPosts());
			}
		}
	}

	public void unregister() {
		ListenerRegistry.getInstance().removeListener(tag);
	}


	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public void setHashtag(String hashtag) {
		this.hashtag = hashtag;
	}


}
