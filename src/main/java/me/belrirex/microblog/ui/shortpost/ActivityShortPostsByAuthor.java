/*
 * Lists the text posts of one author, read from the "friend" Intent extra, under a header with the
 * author's name and avatar. When the author's id matches the AppConfig username, the screen uses
 * the layout with a floating button and a ShortPostAdapter, each listed post gets a status label,
 * and refreshPosts opens NewShortPostActivity. Other authors get the layout without the button and
 * an ExtendedPostAdapter. ShortPostByAuthorRequest pages the posts: setupContent pages on from
 * lastId, and loadPosts asks with the first shown post's id. appendPosts and prependPosts drop any
 * page that already holds the first shown post.
 */
package me.belrirex.microblog.ui.shortpost;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.adapter.ExtendedPostAdapter;
import me.belrirex.microblog.ui.adapter.ShortPostAdapter;

import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.request.ShortPostByAuthorRequest;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.entity.PostEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.image.ImageLoader;

public class ActivityShortPostsByAuthor extends ShortPostsActivityBase{

	String logTag = ActivityShortPostsByAuthor.class.getSimpleName();
	
	ShortPostByAuthorRequest authorLoader;
	private FriendEntity author = null;
	
	private String[] statusLabels;
	
	public ActivityShortPostsByAuthor() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The author is read before super.onCreate because the layout, the button and the adapter
		// choice all depend on isOwnProfile.
		readAuthorFromIntent();
		
		if(author == null){
			// The base inflates layoutId, so the screen is set up before it closes.
			layoutId = R.layout.activity_posts_md_nofab;
			super.onCreate(savedInstanceState);
			finish();
		}
		else{
			// Indexed by a post's getStatus value when it is listed: 0 to 4 map to these labels
			// in order.
			statusLabels = new String[]{getString(R.string.newpost), 
					getString(R.string.confirmed), 
					getString(R.string.suspend), 
					getString(R.string.reported),
					getString(R.string.unconfirmed)};
			
			if(isOwnProfile()){
				layoutId = R.layout.activity_posts_md;
				fabEnabled = true;
			}
			else{				
				layoutId = R.layout.activity_posts_md_nofab;
				fabEnabled = false;
			}
			
			super.onCreate(savedInstanceState);
			// loadAuthor reads the extra again, which is also the path a new intent takes.
			loadAuthor();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		loadAuthor();
	}
	
	public void loadAuthor(){
		readAuthorFromIntent();
		
		if(author == null){
			finish();
		}
		else{
			this.posts.clear();
			adapter.notifyDataSetChanged();
			// An empty lastId restarts paging from the first page.
			this.lastId = "";
			authorLoader = new ShortPostByAuthorRequest(context);
			authorLoader.setCallback(this);
			registerListeners(logTag);
			ImageLoader.getInstance(context).removeListener(logTag);
			ImageLoader.getInstance(context).addListener(imageListener);
			ImageView img = (ImageView)findViewById(R.id.img);
			TextView txt = (TextView)findViewById(R.id.txt);
			txt.setText(author.getName());
			Bitmap b = BitmapCache.getInstance(context).loadBitmapWithFallback(author.getImageUrl(), 
					logTag, 
					"ic_user", 
					R.drawable.ic_user,
					3);
			img.setImageBitmap(b);
			setupContent();
		}		
	}
	
	@Override
	protected void initAdapter(){
		// isOwnProfile needs author, which onCreate reads before super.onCreate.
		if(isOwnProfile())
			adapter = new ShortPostAdapter(posts, activity, recyclerView);
		else
			adapter = new ExtendedPostAdapter(posts, activity, recyclerView);
			
        recyclerView.setAdapter(adapter);
		adapter.setCallback(this);
		// The own-posts rows report their allow-comments box here, as on the my-posts tab.
		if(adapter instanceof ShortPostAdapter)
			((ShortPostAdapter)adapter).setActionListener(this);
	}
	
	private void readAuthorFromIntent(){
		try{
			author = (FriendEntity) getIntent().getParcelableExtra("friend");
		}catch(Exception ex){
			ex.printStackTrace();
			author = null;
		}
	}
	
	private Listener imageListener = new AuthorShortPostsListener(this);
	
	@Override
	protected void setupContent(){
		if(NetworkUtils.isNetworkConnected(context)){
			// A null lastId means paging has ended, so only the page spinner is hidden.
			if(lastId == null){
				pageLoadingBar.setVisibility(View.GONE);
				return;
			}
			
			if(errorLayout != null)
				errorLayout.setVisibility(View.GONE);
			
			authorLoader.register();
			authorLoader.setAuthor(author.getId());
			authorLoader.setPageSize(AppConfig.pageSize);
			authorLoader.setGenre("text");
			authorLoader.setLastId(lastId);
			authorLoader.sendRequest(false);
		}
	}

	@Override
	protected void loadPosts() {
		if(NetworkUtils.isNetworkConnected(context)){

			// Fallback id when no post is loaded yet
			String lastId = "000000000000000000000000";
			if(posts.size() > 0){
				lastId = posts.get(0).getId();
			}
			if(errorLayout != null)
				errorLayout.setVisibility(View.GONE);
			
			authorLoader.register();
			authorLoader.setAuthor(author.getId());
			authorLoader.setPageSize(AppConfig.pageSize);
			authorLoader.setGenre("text");
			authorLoader.setLastId(lastId);
			authorLoader.sendRequest(true);
		}
	}

	@Override
	protected void refreshPosts() {
		// Only the own profile opens the new-post screen; for any other author the call does
		// nothing.
		if(isOwnProfile()){
			Intent i = new Intent(context, NewShortPostActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
	
	/**
	 * Compares the author's id with AppConfig's getUsername value; false without an author.
	 */
	private boolean isOwnProfile(){
		return author != null && author.getId().equals(AppConfig.getInstance(getApplicationContext()).getUsername());
	}
	
	@Override
	protected void appendPosts(ArrayList<PostEntity> posts) {
		if(posts == null || posts.size() == 0){
			// An empty page ends paging, because setupContent stops while lastId is null.
			lastId = null;
			return;
		}
		
		int length = posts.size();
		
		// Skip the page when it already contains the newest shown post
		if(this.posts.size() > 0){
			// For example, if the first shown post is p5 and the page is [p7, p6, p5], the page is
			// dropped.
			String id = ((ShortPostEntity)this.posts.get(0)).getPostId();
			String s;
			for(int i = length - 1; i >= 0; i--){
				s = ((ShortPostEntity)posts.get(i)).getPostId();
				if(s.equals(id)){
					return;
				}
			}
		}
		
		boolean own = isOwnProfile();

		for(int i = 0; i < length; i++){
			// Own posts show their review status
			if(own){
				try{
					// The status picks the label by index, so 1 gives the confirmed text. A status
					// outside 0 to 4 throws, is caught, and leaves that post without a label.
					int type = posts.get(i).getStatus();
					posts.get(i).setStatusLabel(statusLabels[type]);
	        	}catch(Exception ex){}
			}
			this.posts.add(posts.get(i));
			
		}
		
		// The last post's id becomes the cursor for the next setupContent request.
		this.lastId = posts.get(length - 1).getId();
		this.adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void prependPosts(ArrayList<PostEntity> posts) {
		if(posts == null || posts.size() == 0){
			return;
		}
		
		int pos = posts.size();
		// Skip the page when it already contains the newest shown post
		if(this.posts.size() > 0){
			String id = ((ShortPostEntity)this.posts.get(0)).getPostId();
			String s;
			for(int i = pos-1; i >= 0; i--){
				s = ((ShortPostEntity)posts.get(i)).getPostId();
				if(s.equals(id)){
					return;
				}
			}
		}
		
		boolean own = isOwnProfile();
		
		// Going from last to first and inserting at 0 keeps page order: the page [p9, p8] over
		// [p7] gives [p9, p8, p7].
		for(int i = pos-1; i >= 0; i--){
			// Own posts show their review status
			if(own){
				try{
					int type = posts.get(i).getStatus();
					posts.get(i).setStatusLabel(statusLabels[type]);
	        	}catch(Exception ex){}
			}
			this.posts.add(0, posts.get(i));
		}
		this.adapter.notifyDataSetChanged();
	}	
	
	@Override
	public void onBackPressed() {
		// Stops the loader's listener before the screen goes away.
		authorLoader.unregisterListener();
		super.onBackPressed();
		
	}
	
	@Override
	public void onStop() {
		authorLoader.unregisterListener();
		super.onStop();
	}

}
