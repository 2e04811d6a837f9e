/*
 * Fetches the profile of the user named by friendId and splits the reply into a FriendEntity and a
 * PostCounters. execute keys the request on friendId alone, and createBody sends friendId as
 * "friend" with the auth and uagent objects. parseResponse reads the blocked, followed and
 * lastseen values each in its own try, so one missing value does not stop the rest. It then fills
 * the entity from the optional profile object and the counters from the optional stat object, and
 * finally judges success from errcode and type.
 */
package org.syrenia.sdk.post.net.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.entity.PostCounters;
import org.syrenia.sdk.wsclient.HttpMethod;

public class ProfileRequest extends ApiRequest {

	private String friendId;
	private String type;
	
	/**
	 * Rebuilt as a new FriendEntity on every parse that gets past the header keys, so flags from
	 * an earlier reply do not carry over.
	 */
	private FriendEntity profile;
	
	private int errorCode;
	private String errorMessage;
	
	/**
	 * Null until a reply with a stat object is parsed; a reply without one keeps the previous
	 * counters.
	 */
	private PostCounters stats;

	public ProfileRequest(Context ctx) {
		super(ctx);
		method=HttpMethod.POST;
		query="profile";
		key="profile";
	}

	@Override
	public void execute() {
		// The request key is "profile#" plus friendId, so friendId "f1" gives "profile#f1".
		requestKey=query+"#"+this.friendId;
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
			obj.put("friend", this.getFriendId());	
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
	 * A missing errcode, errmsg, id or type throws before profile is replaced, and the method
	 * returns false.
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
		
			this.profile=new FriendEntity();			
			
			// Only the exact string "block" marks the entity blocked, and any other value sets
			// false. When the key is missing, getString throws before setBlocked runs, so the
			// entity keeps whatever its no-argument constructor set.
			try{
				String blocked=object.getString("blocked");
				this.profile.setBlocked(false);
				if (blocked.equals("block")){
					this.profile.setBlocked(true);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Same pattern as blocked: "follow" means following, any other text means not, and a
			// missing key is only logged.
			try{
				String followed=object.getString("followed");
				this.profile.setFollowing(false);
				if (followed.equals("follow")){
					this.profile.setFollowing(true);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// lastseen must be readable as a long; when it is not, the setter is skipped and the
			// parse goes on.
			try{
				long lastSeen = object.getLong("lastseen");
				this.profile.setLastSeen(lastSeen);
			}catch(Exception e){
				e.printStackTrace();
			}

			// All five profile keys are required; a missing one throws to the outer catch and
			// returns false, and flags already set on the new entity stay.
			if (object.has("profile")){
				JSONObject profile = object.getJSONObject("profile");
				String friendId=profile.getString("username");
				String nickName=profile.getString("nickname");
				String imgUrl=profile.getString("imageUrl");
				String status=profile.getString("description");
				long createDate=profile.getLong("createDate");
				
				this.profile.setId(friendId);
				this.profile.setName(nickName);
				this.profile.setImageUrl(imgUrl);
				this.profile.setDescription(status);
				this.profile.setCreatedAt(createDate);
				this.profile.updateCreatedText();
			}
			
			if (object.has("stat")){
				JSONObject stat = object.getJSONObject("stat");
				
				// All fourteen values are read before any setter runs, so a missing key leaves
				// stats as an empty new PostCounters and the method returns false.
				this.stats=new PostCounters();
	
				String label = stat.getString("username");
				int postCount = stat.getInt("nposts");
				int wroteCommentCount = stat.getInt("nwrote_comments");
				int receivedCommentCount = stat.getInt("nreceived_comments");
				int votedLikeCount = stat.getInt("nvoted_like");
				int likeCount = stat.getInt("nlikes");
				int reportAbuseCount = stat.getInt("nreport_abuse");
				int abusedPostCount = stat.getInt("nabused_posts");
				int followingCount = stat.getInt("nfollowings");
				int followerCount = stat.getInt("nfollowers");
				int favouriteCount = stat.getInt("nfavourites");
				int lastPostDate = stat.getInt("last_post_date");
				int trueReportCount = stat.getInt("ntrue_reports");
				int visitCount = stat.getInt("nvisits");
				
				this.stats.setLabel(label);
				this.stats.setPostCount(postCount);
				this.stats.setWroteCommentCount(wroteCommentCount);
				this.stats.setReceivedCommentCount(receivedCommentCount);
				this.stats.setVotedLikeCount(votedLikeCount);
				this.stats.setLikeCount(likeCount);
				this.stats.setReportAbuseCount(reportAbuseCount);
				this.stats.setAbusedPostCount(abusedPostCount);
				this.stats.setFollowingCount(followingCount);
				this.stats.setFollowerCount(followerCount);
				this.stats.setFavouriteCount(favouriteCount);
				this.stats.setLastPostDate(lastPostDate);
				this.stats.setTrueReportCount(trueReportCount);
				this.stats.setVisitCount(visitCount);
				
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
			res=false;
		}catch(Exception e){
			
		}
		
		return res;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public FriendEntity getProfile(){
		return this.profile;
	}

	public PostCounters getStats(){
		return this.stats;
	}

}
