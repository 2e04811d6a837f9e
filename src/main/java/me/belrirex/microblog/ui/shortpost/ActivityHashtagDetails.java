/*
 * Lists the posts for one hashtag, taken from the Intent's data URI, and shows the tag as a
 * heading. A blank tag closes the screen. Otherwise the list is cleared and HashtagRequest pages
 * posts: setupContent pages on from lastId, and loadPosts asks with the id of the first shown
 * post. A new intent repeats the whole load, and the loader is unregistered on back and on stop.
 */
package me.belrirex.microblog.ui.shortpost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.belrirex.microblog.R;

import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.request.HashtagRequest;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.image.ImageLoader;

public class ActivityHashtagDetails extends ShortPostsActivityBase {

	final String logTag = ActivityHashtagDetails.class.getSimpleName();	
	private final int maxHashtagLength = 32;
	private HashtagRequest hashtagLoader;
	
	public ActivityHashtagDetails() {
		super();
		hashtag = "";
	}
	
	private void readHashtagFromIntent(){
		try{
			hashtag = getIntent().getData().toString();
			hashtag = hashtag.substring(hashtag.indexOf("#") + 1);
		}catch(Exception ex){
			hashtag = "";
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.activity_posts_md_nofab;
		fabEnabled = false;
		super.onCreate(savedInstanceState);
		activity = this;
		loadHashtag();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		loadHashtag();
	}
	
	public void loadHashtag(){
		readHashtagFromIntent();
		
		// A tag of only whitespace counts as empty and finishes the activity.
		if(hashtag.trim().length() == 0){
			finish();
		}
		else{
			ImageView img = (ImageView)findViewById(R.id.img);
			img.setImageResource(R.drawable.ic_action_hashtag);
			TextView txt = (TextView)findViewById(R.id.txt);
			
			// Long tags are cut to maxHashtagLength characters plus "...". A 40-character tag shows
			// its first 32 characters, then "...".
			if(hashtag.length() > maxHashtagLength){
				txt.setText(hashtag.substring(0, maxHashtagLength) + "...");
			}
			else{
				txt.setText(hashtag);
			}
			
			this.posts.clear();
			adapter.notifyDataSetChanged();
			this.lastId = "";
			// Each load makes a new loader, with this activity as its callback.
			hashtagLoader = new HashtagRequest(context);
			hashtagLoader.setCallback(this);
			registerListeners(logTag);
			ImageLoader.getInstance(context).removeListener(logTag);
			ImageLoader.getInstance(context).addListener(imageListener);

			setupContent();
		}		
	}
	
	private String hashtag = "";
	
	private Listener imageListener = new ShortPostHashtagListener(this);
	
	@Override
	protected void setupContent() {
		if(NetworkUtils.isNetworkConnected(context)){
			// A null lastId means paging has ended, so only the page spinner is hidden.
			if(lastId == null){
				pageLoadingBar.setVisibility(View.GONE);
				return;
			}
			
			if(errorLayout != null)
				errorLayout.setVisibility(View.GONE);
			
			hashtagLoader.register();
			hashtagLoader.setHashtag(hashtag);
			hashtagLoader.setPageSize(AppConfig.pageSize);
			hashtagLoader.setLastId(lastId);
			hashtagLoader.send(false);
		}
	}

	@Override
	protected void loadPosts() {
		if(NetworkUtils.isNetworkConnected(context)){

			// Fallback id when no post is loaded yet
			String lastId = "000000000000000000000000";
			if(posts.size() > 0){
				// Index 0 holds the first shown post, whose id is sent with the request.
				lastId = posts.get(0).getId();
			}
			if(errorLayout != null)
				errorLayout.setVisibility(View.GONE);
			
			hashtagLoader.register();
			hashtagLoader.setHashtag(hashtag);
			hashtagLoader.setPageSize(AppConfig.pageSize);
			hashtagLoader.setLastId(lastId);
			hashtagLoader.send(true);
		}
	}

	@Override
	protected void refreshPosts() {
		
	}
	
	@Override
	public void onBackPressed() {
		hashtagLoader.unregister();
		super.onBackPressed();
	}
	
	@Override
	public void onStop() {
		hashtagLoader.unregister();
		super.onStop();
	}
}
