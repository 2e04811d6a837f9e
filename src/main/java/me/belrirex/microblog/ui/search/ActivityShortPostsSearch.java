/*
 * Shows keyword search results for short posts in a list that grows page by page. loadSearch reads
 * the "keywords" extra from the current intent, resets the list and the result counter, builds a
 * fresh SearchPostRequest with this activity as its callback and calls setupContent, which asks
 * for the next page starting at the count of results received so far. Pages arrive in appendPosts,
 * which adds them and records the last id; a null lastId marks the end and stops further requests.
 * A new intent runs the same reset, and going back or stopping unregisters the request.
 */
package me.belrirex.microblog.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.belrirex.microblog.R;
import me.belrirex.microblog.ui.adapter.ExtendedPostAdapter;
import me.belrirex.microblog.ui.shortpost.ShortPostsActivityBase;

import org.syrenia.sdk.loader.ImageTask;
import org.syrenia.sdk.loader.Listener;
import org.syrenia.sdk.networkmanagement.NetworkUtils;
import org.syrenia.sdk.post.request.SearchPostRequest;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.entity.PostEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.image.ImageLoader;

public class ActivityShortPostsSearch extends ShortPostsActivityBase {
    /**
     * Longest keyword shown in the header; a 40-character query shows its first 32 characters
     * followed by "...".
     */
    private final int maxKeywordLength = 32;
    String logTag = ActivityShortPostsSearch.class.getSimpleName();

    SearchPostRequest postLoader;
    private String keywords = "";
    /**
     * Refreshes the list when the image loader reports a bitmap for a task keyed with logTag;
     * tasks for other keys or without a bitmap are ignored, and the refresh is posted to the UI
     * thread because adapters must be changed there.
     */
    private Listener searchListener = new Listener() {
        @Override
        public void setName(String n) {
        }

        @Override
        public String getName() {
            return logTag;
        }

        @Override
        public void onTask(ImageTask task){
            if (!task.getKey().equals(logTag))
                return;

            if (task.getBitmap() == null)
                return;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };
    /**
     * Number of posts received across all pages of the current search, including pages later
     * dropped by appendPosts; it is the offset of the next request.
     */
    private int resultCount;

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Assigned before super.onCreate runs, so they already hold these values throughout that
        // call.
        this.layoutId = R.layout.activity_posts_md_nofab;
        this.fabEnabled = false;

        super.onCreate(savedInstanceState);
        loadSearch();
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so loadSearch reads the new keywords
        // instead of the ones the activity was first started with.
        setIntent(intent);
        loadSearch();
    }

    public void loadSearch(){
        try{
            keywords = getIntent().getStringExtra("keywords");
        }catch (Exception e){
            keywords = "";
        }

        // Missing or whitespace-only keywords close the screen without sending any request.
        if (keywords == null || keywords.trim().length() == 0){
            finish();
            return;
        }

        // Clears the previous search: the counter returns to zero so the first request asks from
        // offset 0, and the emptied list is shown at once.
        swipeRefresh.setEnabled(false);
        resultCount = 0;
        posts.clear();
        adapter.notifyDataSetChanged();

        // An empty string, unlike null, lets setupContent send the first request.
        this.lastId = "";
        this.postLoader = new SearchPostRequest(this.context);
        this.postLoader.setCallback(this);

        registerListeners(this.logTag);

        // searchListener reports logTag as its name, the same name removed here before the
        // listener is added again.
        ImageLoader.getInstance(this.context).removeListener(logTag);
        ImageLoader.getInstance(this.context).addListener(this.searchListener);

        ImageView img = (ImageView) this.findViewById(R.id.img);
        img.setImageResource(R.drawable.ic_action_action_search);

        TextView txt = (TextView) this.findViewById(R.id.txt);
        if (keywords.length() > maxKeywordLength)
            txt.setText(keywords.substring(0, maxKeywordLength) + "...");
        else
            txt.setText(keywords);

        this.setupContent();
    }

    @Override
    protected void initAdapter(){
        adapter = new ExtendedPostAdapter(posts, activity, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setCallback(this);
    }

    @Override
    protected void setupContent(){
        // Without a connection nothing is sent.
        if (!NetworkUtils.isNetworkConnected(context))
            return;

        // appendPosts sets null after an empty or missing page, so no further page is requested
        // and the loading bar is hidden.
        if (this.lastId == null){
            this.pageLoadingBar.setVisibility(View.GONE);
            return;
        }

        if (this.errorLayout != null)
            this.errorLayout.setVisibility(View.GONE);

        this.postLoader.register();
        this.postLoader.setPageSize(AppConfig.searchPage);

        this.postLoader.setKeyword(keywords);
        // The offset is the count of results already received, e.g. after pages of 20 and 20 the
        // next request asks from 40.
        this.postLoader.setOffset(resultCount);
        this.postLoader.send();
    }

    @Override
    protected void loadPosts(){
    }

    @Override
    protected void refreshPosts(){

    }

    @Override
    protected void appendPosts(ArrayList<PostEntity> postList){
        // An empty or null page ends paging and leaves resultCount unchanged.
        if (postList == null || postList.size() == 0){
            this.lastId = null;
            return;
        }

        int size = postList.size();
        resultCount += size;

        // stop if the first shown post appears again in this page
        if (this.posts.size() > 0){
            // The match is on post id: the first shown post found again in the page drops the
            // whole page and leaves lastId unchanged.
            String firstPostId = ((ShortPostEntity)this.posts.get(0)).getPostId();
            for(int i = size - 1;i >= 0; i--){
                ShortPostEntity shortPostEntity = (ShortPostEntity) postList.get(i);
                if (shortPostEntity.getPostId().equals(firstPostId))
                    return;
            }
        }

        for(int i = 0;i < size;i++)
            this.posts.add(postList.get(i));

        // The id of the last added post becomes lastId; any non-null value keeps paging open.
        this.lastId = postList.get(size-1).getId();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void prependPosts(ArrayList<PostEntity> postList){

    }

    @Override
    public void onBackPressed(){
        // Unregisters the request before the activity leaves; onStop does the same.
        this.postLoader.unregister();
        super.onBackPressed();
    }

    @Override
    public void onStop(){
        this.postLoader.unregister();
        super.onStop();
    }
}
