/*
 * Searches posts by keyword one page at a time, paging by offset rather than by last id. send()
 * queues a "searchpost" request with the stored credentials. A parsed reply hands the posts to
 * onSuccess, a parse failure passes the server's error code, and a transport error passes
 * REQUEST_ERROR. The time-stamped tag gives each instance its own registry entry, which register
 * restores and unregister removes.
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

public class SearchPostRequest extends BaseHandler implements ResponseListener{
	
	private String tag;
	
	private String keyword;
	
	private int pageSize;
	/**
	 * Nothing here advances the offset between sends, so each send repeats the same page until
	 * setOffset changes it.
	 */
	private int offset;
	
	public SearchPostRequest(Context context) {
		super(context);
		tag = SearchPostRequest.class.getSimpleName()+System.currentTimeMillis();
		
		ListenerRegistry.getInstance().replaceListener(tag, this);
		
		SdkInitializer.init(context);
	}

	/**
	 * Re-registers under the same tag, e.g. after unregister; the constructor already registered
	 * once.
	 */
	public void register() {
		ListenerRegistry.getInstance().replaceListener(tag, this);
	}
	
	/**
	 * Page size, offset and keyword are read only here, so the setters must run before send().
	 * Unset ints go out as 0 and an unset keyword as null.
	 */
	public void send() {

		org.syrenia.sdk.post.protocol.request.SearchPostRequest request = new org.syrenia.sdk.post.protocol.request.SearchPostRequest(context);
		request.setUsername(AppConfig.getInstance(context).getUsername());
		request.setToken(AppConfig.getInstance(context).getToken());
		request.setTag(tag);
		request.setCount(pageSize);
		request.setOffset(offset);
		request.setKeywords(keyword);
	
		RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(request);
	}


	@Override
	public String getName() {
		return tag;
	}
	
	@Override
	public void onError(WsRequest request) {
		if(tag.equals(request.getTag()) && request.getKey().equals("searchpost")){
			callback.onResult(context, ResultCodes.REQUEST_ERROR, request);
		}
	}
	@Override
	public void onResponse(WsRequest request, String response) {
		
		if(tag.equals(request.getTag()) && request.getKey().equals("searchpost")){
			
			org.syrenia.sdk.post.protocol.request.SearchPostRequest spr =
					(org.syrenia.sdk.post.protocol.request.SearchPostRequest) request;
			
			if(!spr.parseResponse(response)){
				callback.onResult(context, spr.getErrorCode(), request);
			}else{
				// There is no refresh path here; every page goes to onSuccess.
				callback.onSuccess(context, spr.getPosts());
			}
		}
		
	}
	public void unregister() {
		ListenerRegistry.getInstance().removeListener(tag);
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
