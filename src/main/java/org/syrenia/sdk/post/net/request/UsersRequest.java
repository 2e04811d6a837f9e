/*
 * Requests one page of the user directory and parses the reply into FriendEntity objects. The
 * caller sets count, lastId and refresh. execute keys the request on lastId, and createBody sends
 * the three values with the auth and uagent objects from toUserJson and buildDeviceJson.
 * parseResponse maps each entry of the users array, taking the first constructor argument from
 * "username", then reports success from errcode and type.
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

public class UsersRequest extends ApiRequest {

	/**
	 * Page size sent as "count"; it remains 0 unless setCount is called.
	 */
	private int count;
	private String lastId;
	
	private String type;	
	/**
	 * Null until a reply with a non-null users value is parsed; each such parse replaces the list
	 * instead of extending it.
	 */
	private ArrayList<FriendEntity> users;
	/**
	 * Read through getRefresh and sent as 1 or 0.
	 */
	private boolean refresh=false;
	/**
	 * errcode of the last parsed reply; 0 before the first parse.
	 */
	private int errorCode;
	private String errorMessage;
	
	public UsersRequest(Context ctx) {
		super(ctx);
		method=HttpMethod.POST;
		query="users";
		key="users";
	}
	
	/**
	 * lastId must be non-null here. With "x9" the key is "users#x9", and a whitespace-only lastId
	 * takes the fixed zero form.
	 */
	@Override
	public void execute() {
		// an all-zero id stands in for an empty lastId
		if (lastId.trim().length()==0){
			requestKey=query+"#"+"000000000000000000000000";
		}else{
			requestKey=query+"#"+lastId;
		}
	}
	
	public int getErrorCode(){
		return this.errorCode;
	}

	@Override
	public String createBody() {
		JSONObject obj = new JSONObject();
		String str = null;
		try {
			obj.put("auth", this.toUserJson());
			obj.put("uagent", this.buildDeviceJson());
			obj.put("count", this.getCount());
			obj.put("lastId", this.getLastId());
			obj.put("refresh", this.getRefresh()?1:0);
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
	 * Header keys errcode, errmsg, id and type must be present, or the method returns false before
	 * the list is built. An entry missing username, nickname, imageUrl, description or _id also
	 * returns false, with the partly filled list already stored in users.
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

			// A JSON null users value reads as the text "null" and is skipped, so the previous
			// list remains.
			if (object.has("users") && (object.getString("users").equals("null")==false)){
				JSONArray userList = object.getJSONArray("users");

				this.users=new ArrayList<FriendEntity>();
				
				String friend,nick_name,icon,status;
				
				for(int a=0;a<userList.length();a++){
					
					friend = userList.getJSONObject(a).getString("username");
					nick_name = userList.getJSONObject(a).getString("nickname");
					icon = userList.getJSONObject(a).getString("imageUrl");
					status = userList.getJSONObject(a).getString("description");
					String user_id=userList.getJSONObject(a).getString("_id");
										
					FriendEntity friendInfo = new FriendEntity(friend,nick_name,icon,status);
					// setCursorId receives the entry's _id, not its nickname field.
					friendInfo.setCursorId(user_id);
					
					this.users.add(friendInfo);
					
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

	public ArrayList<FriendEntity> getUsers() {
		return users;
	}

	public boolean getRefresh(){
		return this.refresh;
	}
	
	public void setRefresh(boolean refresh){
		this.refresh=refresh;
	}
	
	
}
