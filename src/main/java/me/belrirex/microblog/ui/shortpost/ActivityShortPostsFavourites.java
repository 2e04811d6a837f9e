/*
 * Lists the user's favourite posts with a ShortPostCursorLoader and a FavoritePostAdapter.
 * setupContent loads a page unless lastId is null. Pull-to-refresh only stops the spinner.
 * onDataLoaded is replaced so that ShowEmptyFavouritesRunnable runs on the UI thread after each
 * load.
 */
package me.belrirex.microblog.ui.shortpost;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.adapter.FavoritePostAdapter;

import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.post.request.ShortPostCursorLoader;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.image.ImageLoader;

public class ActivityShortPostsFavourites extends ShortPostsActivityBase {

	String logTag = ActivityShortPostsFavourites.class.getSimpleName();

	ShortPostCursorLoader favouritesLoader;
	TextView emptyText;
	
	public ActivityShortPostsFavourites() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, together with layoutId and fabEnabled.
		removeOnFavouriteChange = true;
		layoutId = R.layout.activity_posts_md_nofab;
		fabEnabled = false;
		super.onCreate(savedInstanceState);
		
		emptyText = (TextView)findViewById(R.id.txt_empty);
		// Hidden at start; ShowEmptyFavouritesRunnable runs once a load finishes.
		emptyText.setVisibility(View.GONE);

		favouritesLoader = new ShortPostCursorLoader(context);
		favouritesLoader.setCallback(this);
		registerListeners(logTag);
		ImageLoader.getInstance(context).removeListener(logTag);
		ImageLoader.getInstance(context).addListener(imageListener);

		setupContent();
	}
	
	@Override
	protected void initAdapter(){
		adapter = new FavoritePostAdapter(posts, activity, recyclerView);
        recyclerView.setAdapter(adapter);
		adapter.setCallback(this);
	}
	
	private Listener imageListener = new FavouritesListener(this);
	
	@Override
	protected void setupContent(){
		// With a null lastId no load is made, but onDataLoaded still runs its runnable and the
		// page spinner is hidden.
		if(lastId == null){
			onDataLoaded();
			pageLoadingBar.setVisibility(View.GONE);
		}
		else{
			this.favouritesLoader.setPageSize(AppConfig.pageSize);
			this.favouritesLoader.setCallback(this);
			this.favouritesLoader.load(false);
		}
	}
	
	@Override
	protected void onDataLoaded() {
		runOnUiThread(new ShowEmptyFavouritesRunnable(this));
	}
	
	@Override
	protected void loadPosts() {
		// Pull-to-refresh fetches nothing here; the spinner is simply stopped.
		swipeRefresh.setRefreshing(false);
	}

	@Override
	protected void refreshPosts() {
		
	}
}
