/*
 * Loads the cafe list, stores it in CafeStore and sends follow-up requests to fill in its short
 * posts. send() queues a "cafe" request. onResponse parses it and hands the entities to
 * handleCafeEntities. If the first entity's timestamp matches the stored one, that method reports
 * success at once. Otherwise it stores the entities, starts image loads, counts load steps, and
 * queues one by-id short post request plus one request per author entry. The replies to those
 * requests update CafeStore and report how many posts loaded; every request carries this handler's
 * tag, and replies with any other tag are ignored.
 */
package org.syrenia.sdk.post.request;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;
import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.store.CafeStore;
import org.syrenia.sdk.post.core.entity.CafeEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class CafeRequest extends BaseHandler implements ResponseListener{
	
	private String tag;
	
	public CafeRequest(Context context) {
		super(context);
		
		// The tag is the bare class name, with no timestamp as in some handlers below, so every
		// instance registers under the same key.
		tag = CafeRequest.class.getSimpleName();
		
		// Registration happens before any request can be sent, so replies routed by tag can find
		// this handler.
		ListenerRegistry.getInstance().replaceListener(tag, this);
		
		SdkInitializer.init(context);
	}

	public void send() {
		
		// Fully qualified because the protocol class has the same simple name as this class.
		org.syrenia.sdk.post.protocol.request.CafeRequest request = new org.syrenia.sdk.post.protocol.request.CafeRequest(context);
		request.setUsername(AppConfig.getInstance(context).getUsername());
		request.setToken(AppConfig.getInstance(context).getToken());
		request.setTag(tag);
		
		// The result does not come back here; it arrives later through onResponse or onError.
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
		// Failures of "cafe" and of both follow-up requests reach the callback.
		if(tag.equals(request.getTag()) && (request.getKey().equals("cafe") ||
				request.getKey().equals("shortpostbyid") || request.getKey().equals("shortpostbyauthor"))
				){
			
			callback.onResult(context, ResultCodes.REQUEST_ERROR, request);
		}
	}

	@Override
	public void onResponse(WsRequest request, String response) {
		
		// The tag check comes first; the key then picks which of the three request types came
		// back.
		if(tag.equals(request.getTag())){
			if(request.getKey().equals("cafe")){
				org.syrenia.sdk.post.protocol.request.CafeRequest cafeRequest =
						(org.syrenia.sdk.post.protocol.request.CafeRequest) request;
				
				// A parse failure passes the request's own error code to the callback; a
				// successful parse passes the parsed cafes to handleCafeEntities.
				if(!cafeRequest.parseResponse(response)){
					callback.onResult(context, cafeRequest.getErrorCode(), request);
				}else{
					handleCafeEntities(cafeRequest.getCafes());
				}
			}else if(request.getKey().equals("shortpostbyid")){
				org.syrenia.sdk.post.request2.ShortPostByIdRequest shortPostByIdRequest =
						(org.syrenia.sdk.post.request2.ShortPostByIdRequest) request;
				
				if(shortPostByIdRequest.parseResponse(response)){
					
					// Each returned post is written into CafeStore under its own post id, then the
					// total is reported, e.g. three posts give three updates and onLoadedCount(3).
					int size = shortPostByIdRequest.getPosts().size();
					ArrayList<ShortPostEntity> posts = shortPostByIdRequest.getPosts();
							
					for(int i = 0 ; i < size ; i ++){
						CafeStore.getInstance(context).updateShortPost(posts.get(i).getPostId(), posts.get(i));
					}
					
					CafeStore.getInstance(context).onLoadedCount(size);
					
					// Success carries only true; the posts themselves are available only through
					// CafeStore.
					callback.onSuccess(context, true);
				}else{
					callback.onResult(context, shortPostByIdRequest.getErrorCode(), request);
				}
			}else if(request.getKey().equals("shortpostbyauthor")){
				org.syrenia.sdk.post.request2.ShortPostByAuthorRequest shortPostByAuthorRequest = 
						(org.syrenia.sdk.post.request2.ShortPostByAuthorRequest) request;
				
				if(!shortPostByAuthorRequest.parseResponse(response)){
					callback.onResult(context, shortPostByAuthorRequest.getErrorCode(), request);
				}else{
					
					int size = shortPostByAuthorRequest.getPosts().size();
					
					// The stored "shortpost" int for this author is read first and passed to
					// addShortPosts along with the new posts.
					int progress = CafeStore.getInstance(context).getIntValue(
							shortPostByAuthorRequest.getAuthor(), "shortpost");
					
					CafeStore.getInstance(context).addShortPosts(
							shortPostByAuthorRequest.getPosts(),progress);
					
					// removeAuthorPost and the loaded count run before the callback, so CafeStore
					// is already updated when success is reported.
					CafeStore.getInstance(context).removeAuthorPost();
					CafeStore.getInstance(context).onLoadedCount(size);
					
					callback.onSuccess(context, true);
				}
			}
		}
		
		
	}
	
	/**
	 * A null or empty array gives result code -1 with a null request. Otherwise an unchanged first
	 * timestamp ends here with success and sends no follow-up requests.
	 */
	private void handleCafeEntities(CafeEntity[] entities){
		if(entities == null || entities.length == 0){
			callback.onResult(context, -1, null);
		}else{
			
			if(CafeStore.getInstance(context).getTimestamp() == entities[0].getTimestamp()){
				
				callback.onSuccess(context, true);
			}else{ //new post detected
				// Entities are stored before the loop, and the loop then calls setLink on these
				// same entity objects for "adv" entries.
				CafeStore.getInstance(context).setEntities(entities);
				
				ArrayList<String> postIds = new ArrayList<>();
				
				for(int i = 0 ; i < entities.length ; i ++){
					
					//Load each image
					if(entities[i].getType().equals("img")){
						
						// "img" and "adv" entries start a bitmap load for the background-image field
						// under this tag, and each counts as one load step.
						BitmapCache.getInstance(context).loadBitmap(entities[i].getBackgroundImage(),tag, 
								7);
						CafeStore.getInstance(context).onLoadStep();

					}else if(entities[i].getType().equals("adv")){
						
						BitmapCache.getInstance(context).loadBitmap(entities[i].getBackgroundImage(),tag, 
								7);
						
						// For "adv" the link field holds JSON whose "url" replaces it. If that
						// parse fails, the link becomes null.
						entities[i].setLink(extractUrl(entities[i].getLink()));
						
						CafeStore.getInstance(context).onLoadStep();
					}else if(entities[i].getType().equals("shortpost")){
						
						// A "shortpost" link is JSON. With a "postId" it joins the batch for one
						// by-id request; without one it is read as author and count and sent as
						// its own request. Neither path counts a load step.
						String postId = extractPostId(entities[i].getLink());
						if(postId != null){
							//LOAD SHORT POST
							postIds.add(postId);
						}else{
							AuthorInfo author = parseAuthor(entities[i].getLink());
							//Author
							
							sendAuthorPosts(author);
						}
						
					}else if(entities[i].getType().equals("info")){
						// An "info" entry only counts a load step. Types other than the four
						// checked are skipped.
						CafeStore.getInstance(context).onLoadStep();
					}
				}
				
				// Sent after the loop so that all ids go in one request; it is sent even when the
				// list is empty.
				sendShortPostIds(postIds);
			}
		}
	}
	
	/**
	 * Returns the "postId" string, or null whenever parsing or the key lookup throws; the
	 * exception is dropped.
	 */
	private String extractPostId(String data){
		try{
			JSONObject json = new JSONObject(data);
			return json.getString("postId");
		}catch(Exception e){
			
		}
		return null;
	}
	
	/**
	 * Both "author" and "count" must be present and "count" readable as an int; otherwise null is
	 * returned.
	 */
	private AuthorInfo parseAuthor(String data){
		try{
			JSONObject json = new JSONObject(data);
			
			AuthorInfo info = new AuthorInfo();
			info.author = json.getString("author");
			info.count = json.getInt("count");
			
			return info;
		}catch(Exception e){
			
		}
		return null;
	}

	private String extractUrl(String data){
		try{
			JSONObject json = new JSONObject(data);
			return json.getString("url");
		}catch(Exception e){
			
		}
		return null;
	}
	
	/**
	 * The by-id request carries only the id list, credentials and tag.
	 */
	private void sendShortPostIds(ArrayList<String> postIds){
		org.syrenia.sdk.post.request2.ShortPostByIdRequest postRequest = 
		new org.syrenia.sdk.post.request2.ShortPostByIdRequest(context);
		postRequest.setPostIds(postIds);
		postRequest.setUsername(AppConfig.getInstance(context).getUsername());
		postRequest.setToken(AppConfig.getInstance(context).getToken());
		postRequest.setTag(tag);
		
		RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(postRequest);
	}
	
	/**
	 * A null info, from a link that matched neither shape, sends nothing.
	 */
	private void sendAuthorPosts(AuthorInfo info){
		if(info != null){
			
			org.syrenia.sdk.post.request2.ShortPostByAuthorRequest authorRequest = 
					new org.syrenia.sdk.post.request2.ShortPostByAuthorRequest(context);
			authorRequest.setUsername(AppConfig.getInstance(context).getUsername());
			authorRequest.setToken(AppConfig.getInstance(context).getToken());
			authorRequest.setTag(tag);
			
			// Asks for the first page (empty last id, refresh off) of the author's "text" genre
			// posts, sized by the entry's count.
			authorRequest.setCount(info.count);
			authorRequest.setLastId("");
			authorRequest.setAuthor(info.author);
			authorRequest.setGenre("text");
			authorRequest.setRefresh(false);
			
			RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(authorRequest);
		}
	}
	
	/**
	 * Holds the author name and post count read from a shortpost link.
	 */
	private class AuthorInfo{
		public String author;
		public int count;
	}

}
