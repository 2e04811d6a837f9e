/*
 * Acts as one entry point for post, comment, follow, block, like and report actions: each public
 * method builds one request object, attaches a callback from this package that holds a back
 * reference to this manager, sets parameters and sends it. Results return through those callbacks,
 * which may unregister the request, record state or post PostEvent notifications on EventBus.
 * Construction registers the manager in ListenerRegistry, prepares fonts and storage, asks for the
 * image day and starts loading the friend and read stores. Several methods compare against
 * AppConfig's username, so it must be set before they run.
 */
package org.syrenia.sdk.post.core.callbacks;

import android.content.Context;

import org.syrenia.sdk.core.messaging.MessageRequest;
import org.syrenia.sdk.core.util.FontCache;
import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.filetransfer.StorageManager;
import org.syrenia.sdk.post.handler.impl.ExceptionHandler;
import org.syrenia.sdk.post.handler.impl.ImageDayHandler;
import org.syrenia.sdk.post.handler.impl.ShortUrlHandler;
import org.syrenia.sdk.post.actions.BlockRequest;
import org.syrenia.sdk.post.actions.FollowRequest;
import org.syrenia.sdk.post.actions.GetFollowsRequest;
import org.syrenia.sdk.post.actions.ProfileRequest;
import org.syrenia.sdk.post.actions.ReportAbuseAction;
import org.syrenia.sdk.post.actions.TerminationAction;
import org.syrenia.sdk.post.actions.VisitProfileAction;
import org.syrenia.sdk.post.core.store.FriendStore;
import org.syrenia.sdk.post.core.store.KeyIndex;
import org.syrenia.sdk.post.core.store.KeyRegistry;
import org.syrenia.sdk.post.core.store.PostReadStore;
import org.syrenia.sdk.post.core.database.PostDispatcher;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.entity.UserEntity;
import org.syrenia.sdk.post.core.events.PostEvent;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.prefs.UserPreferences;
import org.syrenia.sdk.post.request.BlockCommentsRequest;
import org.syrenia.sdk.post.request.CafeRequest;
import org.syrenia.sdk.post.request.DeleteCommentRequest;
import org.syrenia.sdk.post.request.DeleteShortPostRequest;
import org.syrenia.sdk.post.request.LikeShortPostRequest;
import org.syrenia.sdk.post.request.NewCommentRequest;
import org.syrenia.sdk.post.request.RemoveLikeRequest;
import org.syrenia.sdk.post.request.ReportAbuseRequest;
import org.syrenia.sdk.post.request.ShortPostByIdRequest;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class PostManager
implements ResponseListener{
	/**
	 * Package-visible so callbacks can reach it as outer.context, as CommentAddCallback does for
	 * KeyRegistry.
	 */
	Context context;
	/**
	 * Always "PostManager"; it serves as the listener name and as the tag or key on every request
	 * sent here.
	 */
	private final String tag;
	private static PostManager instance;
	
	public PostManager(Context context) {
		// The tag must be set before replaceListener uses it.
		tag=PostManager.class.getSimpleName(); 
		// The context must be stored first, because every following call reads this.context.
		setContext(context);
		FontCache.getInstance(this.context);
		ListenerRegistry.getInstance().replaceListener(tag, this);
		StorageManager.getInstance(this.context).createDirectories();
		// Sends only when the user is registered, so a manager built before registration never
		// asks for the image day.
		requestImageDay();
		
		FriendStore.getInstance(this.context).requestLoad();
		PostReadStore.getInstance(this.context).loadAll();
				
	}

	/**
	 * The first caller's context is kept; later calls ignore their argument unless setContext is
	 * used. Calling the public constructor directly does not fill this shared instance.
	 */
	public static PostManager getInstance(Context context) {
		if(instance==null) {
			instance = new PostManager(context);
		}
		return instance;
	}

	/**
	 * Only requests built after this call use the new context.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	
	public void shortenUrl(String url) {
		ShortUrlHandler request=new ShortUrlHandler(context);
		request.onCancel(tag);
		request.setOriginalUrl(url);
		request.setCallback(new ShortenUrlCallback(PostManager.this, request));
		request.send();
	}
	public void reportException(String message, String details) {
		ExceptionHandler request=new ExceptionHandler(context);
		request.onCancel(tag);
		request.setMessage(message);
		request.setDetails(details);
		request.setCallback(new RetryCallback(PostManager.this, request));
		request.send();
	}
	public void addComment(final String postId, final String text) {
		NewCommentRequest request=new NewCommentRequest(context);
		// The callback gets the post id, so the added-comment events carry the post, not the new
		// comment.
		request.setCallback(new ShortCommentCallback(PostManager.this, request, postId));
		request.setParentId(postId);
		request.setContent(text);
		request.send();
	}
	public void reportPost(String postId) {
		reportAbuse(postId,"post");
	}
	public void reportComment(String commentId) {
		reportAbuse(commentId,"comment");
	}

	/**
	 * KeyRegistry is keyed by id alone, so a post and a comment that share an id share one entry.
	 * An id is recorded only after a successful report, so an id whose report failed can be sent
	 * again.
	 */
	public void reportAbuse(final String entryId, final String target) {
		if(!KeyRegistry.getInstance(context).contains(entryId)) {
			ReportAbuseRequest request=new ReportAbuseRequest(context);
			request.setCallback(new CommentAddCallback(PostManager.this, request, entryId));
			request.setEntryId(entryId);
			request.setTag(tag);
			request.setTarget(target);
			request.send();
		}
	}

	/**
	 * No visit is sent for the name equal to the configured username.
	 */
	public void visitProfile(String userName) {
		// Comparison is exact and case-sensitive, so a differently cased own name is still
		// visited.
		if(!AppConfig.getInstance(context).getUsername().equals(userName)) {
			VisitProfileAction request=new VisitProfileAction(context);
			request.setCallback(new BlockUserCallback(PostManager.this, request));
			request.setTargetId(userName);
			request.setTag(tag);
			request.submitVisit();
		}
	}
	
	/**
	 * Allowing sends "unblock" and disallowing sends "block".
	 */
	public void allowComments(String postId, boolean allow) {
		// Defaults to unblocking; only allow == false switches to "block".
		String action ="unblock";
		if(!allow) {
			action="block";
		}

		BlockCommentsRequest blockComment=new BlockCommentsRequest(context);
		blockComment.setCallback(new BlockCommentCallback(PostManager.this, blockComment, postId));
		blockComment.setPostId(postId);
		blockComment.onMessage(tag);
		blockComment.setStatus(action);
		blockComment.sendRequest();
	}
	public void refreshFollows() {
		fetchFollows("");
	}

	public void fetchFollows(String cursor) {
		GetFollowsRequest request=new GetFollowsRequest(context);
		// Page size comes from AppConfig.pageLimit (25 by default), and the list is always for the
		// configured user.
		request.setLimit(AppConfig.pageLimit);
		request.setUserId(AppConfig.getInstance(context).getUsername());
		request.setCursor(cursor);
		request.onMessage(tag);
		request.setCallback(new FriendLookupCallback(PostManager.this, request));
		request.sendGetFollows(false);
	}
	/**
	 * Skipped when the name equals the configured username or is already in KeyIndex.
	 */
	public void reportUser(String username) {
		// Because of the short-circuit, KeyIndex is consulted only for names other than the
		// configured user.
		if(!AppConfig.getInstance(context).getUsername().equals(username) && !KeyIndex.getInstance(context).contains(username)) {
			ReportAbuseAction request=new ReportAbuseAction(context);
			request.setCallback(new ShortPostFilterCallback(PostManager.this, request, username));
			request.setAbuser(username);
			request.onEmptyResponse(tag);
			request.setReportType("nikename");
			request.submitReport();
		}
	}
	public void loadOwnProfile() {
		// loadUserEntity returns null when no username is stored, so this needs a saved user;
		// without one, getId throws NullPointerException.
		UserEntity ue=UserPreferences.getInstance(context).loadUserEntity();
		fetchProfile(ue.getId());
	}
	public void fetchProfile(String userId) {
		ProfileRequest request=new ProfileRequest(context);
		request.setUserId(userId);
		request.setCallback(new GetProfileCallback(PostManager.this, request));
		request.sendProfile();
	}
	/**
	 * For the configured username this posts EVENT_FOLLOW_FORBIDDEN and sends nothing.
	 */
	public void followUser(FriendEntity friendEntity) {
		if(AppConfig.getInstance(context).getUsername().equals(friendEntity.getId())) {
			// No request is built in this branch; subscribers learn of the refusal only through
			// the event.
			EventBus.getInstance().post(PostEvent.EVENT_FOLLOW_FORBIDDEN, friendEntity.getId());
		}
		else {
			FollowRequest request=new FollowRequest(context);
			request.onMessage(tag);
			request.setMode("follow");
			request.setFriend(friendEntity);
			request.setCallback(new FollowUserCallback(PostManager.this, request));
			request.sendFollow();
		}
	}
	/**
	 * Unlike followUser, this has no username check.
	 */
	public void unfollowUser(FriendEntity friendEntity) {
		FollowRequest request=new FollowRequest(context);
		request.onMessage(tag);
		request.setMode("unfollow");
		request.setFriend(friendEntity);
		request.setCallback(new UnfollowUserCallback(PostManager.this, request));
		request.sendFollow();
	}
	
	public void saveFavourite(ShortPostEntity shortPostEntity, boolean add) {
		// Each call gets its own queue string, for example "PostManager" followed by the current
		// milliseconds. The task gets that string, while the request below is keyed by the plain
		// tag.
		String queue=tag+System.currentTimeMillis();
		// The listener is added before the request is enqueued, so it is already in place when the
		// dispatcher handles the request.
		PostDispatcher.getInstance(context).addListener(new FavouriteShortPostTask(PostManager.this, queue, shortPostEntity));
		MessageRequest request =new MessageRequest();
		request.setAction(1);
		// The action is 1 when adding and 3 otherwise.
		if(!add) {
			request.setAction(3);
		}
		// Type 2 is sent for both adding and removing.
		request.setType(2);
		request.setKey(tag);
		request.setData(shortPostEntity);
		PostDispatcher.getInstance(context).enqueue(request);
	}
	
	public void loadShortPost(final String postId) {
		ShortPostByIdRequest request = new ShortPostByIdRequest(context);
		request.setCallback(new FetchShortPostCallback(PostManager.this, request, postId));
		request.setPostId(postId);
		request.onMessage(tag);
		request.sendRequest();
	}

	
	public void loadCafe() {
		CafeRequest request= new CafeRequest(context);
		request.setCallback(new EmptyCallback(PostManager.this));
		request.setTag(tag);
		request.send();
	}
	public void terminateAccount() {
		TerminationAction request= new TerminationAction(context);
		request.setCallback(new TerminateAccountCallback(PostManager.this, request));
		request.setTag(tag);
		request.submitTermination();
	}

	public void deleteComment(String commentId, String postId) {
		DeleteCommentRequest deleteCommentRequest=new DeleteCommentRequest(context);
		// This method takes commentId first, but the callback takes postId first; keep that order
		// when editing.
		deleteCommentRequest.setCallback(new DeleteCommentCallback(PostManager.this, deleteCommentRequest, postId,	commentId));
		deleteCommentRequest.setCommentId(commentId);
		deleteCommentRequest.onMessage(tag);
		deleteCommentRequest.sendRequest();
	}

	public void deletePost(String postId) {
		DeleteShortPostRequest deleteRequest = new DeleteShortPostRequest(context);
		deleteRequest.setCallback(new ShortPostDeleteCallback(PostManager.this, deleteRequest, postId));
		deleteRequest.setPostId(postId);
		deleteRequest.onMessage(tag);
		deleteRequest.sendRequest();
	}

	public void blockUser(FriendEntity mFriendEntity) {
		if(AppConfig.getInstance(context).getUsername().equals(mFriendEntity.getId())) {
			// Same self-check as followUser, with EVENT_BLOCK_FORBIDDEN in place of the follow
			// event.
			EventBus.getInstance().post(PostEvent.EVENT_BLOCK_FORBIDDEN, mFriendEntity.getId());
		}
		else {
			BlockRequest request=new BlockRequest(context);
			request.onMessage(tag);
			request.setMode("block");
			request.setFriend(mFriendEntity);
			request.setCallback(new BlockUserEventCallback(PostManager.this, request));
			request.sendBlock();
		}
	}

	public void unblockUser(FriendEntity mFriendEntity) {
		BlockRequest request=new BlockRequest(context);
		request.onMessage(tag);
		request.setMode("unblock");
		request.setFriend(mFriendEntity);
		request.setCallback(new UnblockUserCallback(PostManager.this, request));
		request.sendBlock();
	}

	/**
	 * The like mark is cleared and the event posted before sending, so subscribers see the change
	 * whatever the request's outcome.
	 */
	public void unlikeShortPost(String postId) {
		// No isLiked check here, so the event is posted even for a post that was never liked.
		PostReadStore.getInstance(context).unmarkLiked(postId);
		EventBus.getInstance().post(PostEvent.EVENT_SHORT_POST_RM_LIKE, postId);
		RemoveLikeRequest request = new RemoveLikeRequest(context);
		request.setCallback(new ReloadCallback(PostManager.this, request));
		request.setPostId(postId);
		request.setTag(tag);
		request.send();
	}

	public void likeShortPost(String postId) {
		// Marking before sending makes a second call for the same post a no-op while the first
		// request is in flight.
		if(!PostReadStore.getInstance(context).isLiked(postId)) {
			PostReadStore.getInstance(context).markLiked(postId);
			EventBus.getInstance().post(PostEvent.EVENT_SHORT_POST_LIKE, postId);
			LikeShortPostRequest request=new LikeShortPostRequest(context);
			request.setCallback(new DismissCallback(PostManager.this, request));
			request.setPostId(postId);
			request.setTag(tag);
			request.send();
		}
	}

	public void requestImageDay() {
		// Registered means the stored "pref_registered" int equals 1.
		if(UserPreferences.getInstance(context).isRegistered()) {
			ImageDayHandler request =new ImageDayHandler(context);
			request.setCallback(new LikeCallback(PostManager.this, request));
			request.onCancel(tag);
			request.send();
		}
	}

	@Override
	public String getName() {
		return tag;
	}
	/**
	 * Left empty because results arrive through the per-request callbacks rather than this
	 * listener.
	 */
	@Override
	public void onResponse(WsRequest request, String response) {
	}
	@Override
	public void onError(WsRequest request) {
	}

}
