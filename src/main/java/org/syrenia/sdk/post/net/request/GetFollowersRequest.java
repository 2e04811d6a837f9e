/*
 * Requests one page of the followers of the user named by friendId and parses the reply. Setters
 * fill friendId, count, lastId and refresh. execute turns friendId and lastId into the request
 * key, and createBody sends all four values with the auth and uagent objects from toUserJson and
 * buildDeviceJson. parseResponse maps each entry of the followers array to a FriendEntity, takes
 * the first constructor argument from "username" rather than "friend", and then decides success
 * from errcode and type.
 */
package org.syrenia.sdk.post.net.request;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.wsclient.HttpMethod;

public class GetFollowersRequest extends ApiRequest {
	
	
	private int count;
	private String lastId;
	
	private String type;	
	/**
	 * Left null until a reply carries a non-null followers value; every such parse swaps in a new
	 * list, so pages are not merged here.
	 */
	private ArrayList<FriendEntity> followers;
	/**
	 * Encoded as 1 for true and 0 for false in the body.
	 */
	private boolean refresh=false;
	/**
	 * errcode from the most recent parse, or 0 when nothing has been parsed yet.
	 */
	private int errorCode;
	private String errorMessage;

	/**
	 * Sent as "friend" in the body and placed between the query and lastId in the request key,
	 * where a null value prints as "null".
	 */
	private String friendId;
	
	public GetFollowersRequest(Context ctx) {
		super(ctx);
		method=HttpMethod.POST;
		query="getfollowers";
		key="getfollowers";
	}

	/**
	 * Both friendId and lastId go into the request key, so friendId "f1" and lastId "x9" give
	 * "getfollowers#f1#x9". lastId must be set first, and a whitespace-only id counts as empty.
	 */
	@Override
	public void execute() {
		// an all-zero id stands in for an empty lastId
		if (lastId.trim().length()==0){
			requestKey=query+"#"+friendId+"#"+"000000000000000000000000";
		}else{
			requestKey=query+"#"+friendId+"#"+lastId;
		}
	}
	
	public int getErrorCode(){
		return this.errorCode;
	}	

	@Override
	public String createBody() {
		// A JSONException from any put is only logged, and the method then returns null.
		JSONObject obj = new JSONObject();
		String str = null;
		try {
			obj.put("auth", this.toUserJson());
			obj.put("uagent", this.buildDeviceJson());
			obj.put("count", this.getCount());
			obj.put("lastId", this.getLastId());		
			obj.put("friend", this.getFriendId());
			obj.put("refresh", this.refresh?1:0);
			str = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

	@Override
	public String createQuery() {
		return this.query;
	}

	/**
	 * Header keys errcode, errmsg, id and type must all be present, or the method returns false
	 * before any entry is read. An entry lacking username, nickname, imageUrl, description or _id
	 * also makes it return false, and the partly filled list is already stored in followers.
	 */
	public boolean parseResponse(String response) {
		boolean res=false;
		
		try
		{
			JSONObject object =new JSONObject(response);
			this.errorCode=object.getInt("errcode");
			this.errorMessage=object.getString("errmsg");			
			this.requestId=object.getString("id");
			this.type=object.getString("type");

			// A JSON null followers value reads as the text "null" and is skipped, so the previous
			// list is left in place.
			if (object.has("followers") && (object.getString("followers").equals("null")==false)){
				JSONArray followerList = object.getJSONArray("followers");

				this.followers=new ArrayList<FriendEntity>();
				
				String friend,nick_name,icon,status;
				
				for(int a=0;a<followerList.length();a++){
					
					friend = followerList.getJSONObject(a).getString("username");
					nick_name = followerList.getJSONObject(a).getString("nickname");
					icon = followerList.getJSONObject(a).getString("imageUrl");
					status = followerList.getJSONObject(a).getString("description");
					String follow_id=followerList.getJSONObject(a).getString("_id");
										
					FriendEntity friendInfo = new FriendEntity(friend,nick_name,icon,status);
					friendInfo.setCursorId(follow_id);
					
					this.followers.add(friendInfo);
					
				}				
			}
			
		
			// Success needs both the success code and a type known to PostEndpoints.
			if (this.errorCode!=PostEndpoints.SUCCESS_CODE ||
					PostEndpoints.getInstance().indexOfEndpoint(this.type)<=-1){
				res=false;			
			}else{
				res=true;
			}
		}catch(JSONException e){
			e.printStackTrace();
		}catch(Exception e){
			
		}
		
		return res;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public ArrayList<FriendEntity> getFollowers() {
		return followers;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	
	public void setRefresh(boolean refresh){
		this.refresh=refresh;
	}
	

}
