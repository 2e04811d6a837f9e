/*
 * Shows one short post at the top of a list, with its comments below, and lets the user add a
 * comment. The post comes from the "post" Intent extra. When its text is null, the full post is
 * first requested through SharedDialogBuilder, and the result returns through onPostFetched or
 * onPostFetchFailed. Comment pages are then fetched with CommentsRequest: setupContent pages on
 * from lastId, and loadPosts asks with the id of the first shown comment. The post stays at index
 * 0, so comment lookups start at index 1, and a null lastId means no further page is requested.
 */
package me.belrirex.microblog.ui.shortpost;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import me.belrirex.microblog.R;
import me.belrirex.microblog.core.SharedDialogBuilder;
import me.belrirex.microblog.ui.adapter.PostAdapter;

import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.request.CommentsRequest;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.entity.CommentEntity;
import org.syrenia.sdk.post.core.entity.PostEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.image.ImageLoader;

public class ActivityComments extends ShortPostsActivityBase{

	/**
	 * Key under which this screen registers its listeners and tags its avatar loads.
	 */
	String logTag = ActivityComments.class.getSimpleName();
	ProgressBar progressBar;
	View loadingView;
	
	TextView emptyText;
	
	CommentsRequest commentsLoader;
	ShortPostEntity post;
	
	EditText commentInput;
	ImageView sendButton;
	
	private TextView userNameText;
	private ImageView avatarImage;
	
	public ActivityComments() {
		super();
		post = null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// layoutId and fabEnabled are set before super.onCreate, which builds the screen from
		// them.
		layoutId = R.layout.activity_comments;
		fabEnabled = false;
		super.onCreate(savedInstanceState);
		commentsLoader = new CommentsRequest(context);
		commentsLoader.setCallback(this);
		registerListeners(logTag);
		// Drops whatever image listener is registered under logTag before adding this screen's
		// own.
		ImageLoader.getInstance(context).removeListener(logTag);
		ImageLoader.getInstance(context).addListener(imageListener);

		initViews();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A reused activity gets its new post through here, so views and list are rebuilt for it.
		initViews();
	}
	
	private void initViews(){
		readPostFromIntent();
		
		if(post == null){
			finish();
		}
		else{
			// An empty lastId starts comment paging from the first page, while null would stop
			// setupContent.
			this.lastId = "";
			commentsLoader.setCallback(this);
			commentsLoader.register();
			bindViews();
			// Clears the previous post and its comments so that a new intent never mixes two
			// threads.
			this.posts.clear();
			adapter.notifyDataSetChanged();
			loadingBar.setVisibility(View.GONE);
			pageLoadingBar.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			
			// The post is shown directly when it is complete, otherwise it is fetched first
			if(post.getText() != null){
				showPost();
			}
			else{
				requestPost(post.getPostId());
			}
		}
	}
	
	@Override
	protected void onRequestState(int state) {
		super.onRequestState(state);
		// The view changes are posted with runOnUiThread, so they run on the main thread whichever
		// thread reports the state.
		runOnUiThread(new HideCommentsViewsRunnable(this));
		
	}
	
	void requestPost(String postId){
		// When offline, only the empty text is shown (bindViews sets it to a try-again message)
		// and no request is made.
		if(!NetworkUtils.isNetworkConnected(context)){
			emptyText.setVisibility(View.VISIBLE);
		}
		else{
			loadingBar.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
			SharedDialogBuilder.getInstance(context).loadPost(postId);
		}
	}
	
	/**
	 * Created with the activity, so it already exists when onCreate hands it to ImageLoader.
	 */
	private Listener imageListener = new CommentsListener(this);
	
	final void showPost(){
		commentInput.setEnabled(true);
		sendButton.setEnabled(true);
		userNameText.setText(post.getUserName());
		// The avatar is taken from BitmapCache, with the ic_user drawable passed as the fallback.
		Bitmap b = BitmapCache.getInstance(context).loadBitmapWithFallback(post.getUserImage(), 
				logTag, 
				"ic_user", 
				R.drawable.ic_user,
				3);
		avatarImage.setImageBitmap(b);
		
		loadingBar.setVisibility(View.GONE);
		pageLoadingBar.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		// initViews cleared the list, so the post lands at index 0 and every comment follows it.
		posts.add(post);
		adapter.notifyDataSetChanged();
		// Starts the first comment page now that the post is in place.
		setupContent();
	}
	
	private void bindViews(){
		progressBar = (ProgressBar)findViewById(R.id.pbar_btn);
		loadingView = findViewById(R.id.pb_loading);
		avatarImage = (ImageView)findViewById(R.id.img);
		userNameText = (TextView)findViewById(R.id.txt);
		commentInput = (EditText)findViewById(R.id.txt_comment_input);
		sendButton = (ImageView)findViewById(R.id.btn_send);
		emptyText = (TextView)findViewById(R.id.txt_empty);
		emptyText.setText(getString(R.string.text_empty_try_again));
		emptyText.setOnClickListener(new CommentDeleteClick(this));
		// Input stays disabled until showPost has a complete post to comment on.
		sendButton.setEnabled(false);
		commentInput.setEnabled(false);
		
		sendButton.setOnClickListener(new SendCommentClick(this));
	}


	@Override
	protected void onCommentAddFailed(String postId) {
		runOnUiThread(new ResetCommentInputRunnable(this));
	}

	@Override
	protected void onCommentAdded(String postId) {
		runOnUiThread(new CommentAddedRunnable(this));
	}
	
	@Override
	protected void initAdapter(){
		adapter = new PostAdapter(posts, activity, recyclerView);
        recyclerView.setAdapter(adapter);
		adapter.setCallback(this);
	}

	private void readPostFromIntent(){
		try{
			Intent intent = getIntent();
			// A missing extra gives null, and a wrong type throws and is caught. In either case
			// initViews then finishes the activity.
			post = (ShortPostEntity) intent.getParcelableExtra("post");
		}catch(Exception ex){
			ex.printStackTrace();
			post = null;
		}
	}

	@Override
	protected void setupContent(){
		if(NetworkUtils.isNetworkConnected(context)){
			// A null lastId means an earlier page came back empty, so only the page spinner is
			// hidden.
			if(lastId == null){
				pageLoadingBar.setVisibility(View.GONE);
				return;
			}
			
			if(errorLayout != null)
				errorLayout.setVisibility(View.GONE);
			
			commentsLoader.register();
			commentsLoader.setPageSize(AppConfig.pageSize);
			commentsLoader.setPostId(post.getPostId());
			commentsLoader.setLastId(lastId);
			commentsLoader.sendRequest(false);
			loadingBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void loadPosts() {
		if(NetworkUtils.isNetworkConnected(context)){

			// Fallback id when no comment is loaded yet; index 0 holds the post itself
			String lastId = "000000000000000000000000";
			if(posts.size() > 1){
				lastId = posts.get(1).getId();
			}
			if(errorLayout != null)
				errorLayout.setVisibility(View.GONE);
			commentsLoader.register();
			commentsLoader.setPageSize(AppConfig.pageSize);
			commentsLoader.setPostId(post.getPostId());
			commentsLoader.setLastId(lastId);
			commentsLoader.sendRequest(true);
		}
	}

	@Override
	protected void refreshPosts() {
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void prependPosts(ArrayList<PostEntity> posts) {
		// An empty page still calls onDataLoaded so that the loading state ends.
		if(posts == null || posts.size() == 0){
			onDataLoaded();
			return;
		}
		
		int pos = posts.size();
		// Skip the page when it already contains the newest shown comment
		if(this.posts.size() > 1){
			String id = ((CommentEntity)this.posts.get(1)).getCommentId();
			String s;
			// For example, with the list [post, c7, c6] and the page [c9, c8, c7], c7 is found, so
			// the whole page is dropped.
			for(int i = pos-1; i >= 0; i--){
				s = ((CommentEntity)posts.get(i)).getCommentId();
				if(s.equals(id)){
					return;
				}
			}
		}
				
		// Inserting from the last item back to the first, always at index 1, keeps page order: the
		// page [c9, c8] over [post, c7] gives [post, c9, c8, c7].
		for(int i = pos-1; i >= 0; i--){
			this.posts.add(1, posts.get(i));
		}
		adapter.notifyDataSetChanged();
		onDataLoaded();
	}

	@Override
	protected void appendPosts(ArrayList<PostEntity> posts) {
		if(posts == null || posts.size() == 0){
			// An empty page ends paging, because setupContent returns early while lastId is null.
			lastId = null;
			onDataLoaded();
			return;
		}
		
		int length = posts.size();
		
		// Skip the page when it already contains the newest shown comment
		if(this.posts.size() > 1){
			String id = ((CommentEntity)this.posts.get(1)).getCommentId();
			String s;
			for(int i = length - 1; i >= 0; i--){
				s = ((CommentEntity)posts.get(i)).getCommentId();
				if(s.equals(id)){
					return;
				}
			}
		}

		for(int i = 0; i < length; i++){
			this.posts.add(posts.get(i));
		}
		
		// The last comment's id becomes the cursor for the next setupContent request.
		this.lastId = posts.get(length - 1).getId();
		
		adapter.notifyDataSetChanged();
		onDataLoaded();
	}
	
	@Override
	protected void onCommentDeleteFailed(String ids) {
		// ids must contain at least one ':', and the part after the first colon is the comment id,
		// so "p1:c9" gives "c9". Without a colon, s[1] throws.
		String[] s = ids.split(":");
		String id = s[1];
		runOnUiThread(new RemoveCommentFlagRunnable(this, id));
	}
	
	@Override
	protected void onCommentDeleted(String ids){
		String[] s = ids.split(":");
		// Uses the same id format as onCommentDeleteFailed.
		String id = s[1];
		runOnUiThread(new RemoveCommentRunnable(this, id));
	}

	@Override
	public void onItemAction(Object post) {
		runOnUiThread(new NotifyCommentsRunnable(this));		
	}

	@Override
	protected void onPostFetched(ShortPostEntity entity) {
		runOnUiThread(new SetCommentsEntityRunnable(this, entity));	
	}
	
	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	protected void onPostFetchFailed(String id) {
		runOnUiThread(new ShowCommentsLoadingRunnable(this));
	}
}
