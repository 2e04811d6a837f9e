/*
 * Queues a "wholikeshortpost" request for the post id, last id and page size set beforehand,
 * together with the stored credentials. send(reverse) sends reverse as the refresh flag and also
 * keeps it, so onResponse routes the parsed list to onRefreshed when it is true and to onSuccess
 * otherwise. Parse failures pass the server's error code, and transport failures pass
 * REQUEST_ERROR. The tag adds the creation time, so instances register separately.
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

/**
 * Lists who liked a short post, a page at a time. The page size is sent as the count.
 */
public class WholikeShortPostRequest extends BaseHandler implements ResponseListener{

private String tag;
	
	private String lastId;
	private String postId;
	
	private int pageSize;
	
	/**
	 * Only the latest send's flag is kept, so overlapping sends with different flags route every
	 * reply by the later flag.
	 */
	private boolean reverse;
	
	public WholikeShortPostRequest(Context context) {
		super(context);
		
		tag = WholikeShortPostRequest.class.getSimpleName()+System.currentTimeMillis();
		
		reverse = false;
		
		ListenerRegistry.getInstance().replaceListener(tag, this);

		SdkInitializer.init(context);
	}

	/**
	 * Restores the registry entry under the same tag, e.g. after unregister.
	 */
	public void register() {
		ListenerRegistry.getInstance().replaceListener(tag, this);
	}
	
	public void send(boolean reverse) {
		this.reverse = reverse;
				
		org.syrenia.sdk.post.request2.WhoLikeShortPostRequest request = 
				new org.syrenia.sdk.post.request2.WhoLikeShortPostRequest(context);

		request.setUsername(AppConfig.getInstance(context).getUsername());
		request.setToken(AppConfig.getInstance(context).getToken());
		request.setTag(tag);
		// Setters must run first. An unset page size sends 0, and unset ids send null.
		request.setCount(pageSize);
		request.setLastId(lastId);
		request.setPostId(postId);
		// reverse is sent to the server and is also remembered for choosing the callback.
		request.setRefresh(reverse);
		
		RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(request);
	}

	public void setResult(String result) {
		
	}

	@Override
	public String getName() {
		return tag;
	}
	
	@Override
	public void onError(WsRequest request) {
		if(tag.equals(request.getTag()) && request.getKey().equals("wholikeshortpost")){
			callback.onResult(context, ResultCodes.REQUEST_ERROR, request);
		}
	}
	
	@Override
	public void onResponse(WsRequest request, String response) {
		
		if(tag.equals(request.getTag()) && request.getKey().equals("wholikeshortpost")){

			org.syrenia.sdk.post.request2.WhoLikeShortPostRequest whr = 
					(org.syrenia.sdk.post.request2.WhoLikeShortPostRequest) request;
			
			if(!whr.parseResponse(response)){
				callback.onResult(context, whr.getErrorCode(), request);
			}else{
				// Both callbacks receive the same getFriends list; only the flag from the latest
				// send decides which one is called.
				if(!reverse)
					callback.onSuccess(context, whr.getFriends());
				else
					callback.onRefreshed(context, whr.getFriends());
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

	public void setPostId(String postId) {
		this.postId = postId;
	}
	
}
