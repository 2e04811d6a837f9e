/*
 * Holds the cafe feed as CafeEntity rows in shortPosts and publishes a sorted copy once loading
 * completes. setEntities or addShortPosts set the expected number of entries in count. onLoadStep
 * and onLoadedCount then add to loadedCount, and when it equals count exactly, refreshList sorts
 * by row index, copies into cafeEntities and posts EVENT_LOADED_CAFE. Because the test is
 * equality, overshooting skips the event: with count 3, two steps followed by onLoadedCount(2)
 * reach 4 and never fire.
 */
package org.syrenia.sdk.post.core.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.core.entity.CafeEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.events.PostEvent;

public class CafeStore {
	
	public static CafeStore getInstance(Context context) {
		if(instance == null) instance = new CafeStore(context);
		return instance;
	}
	
	private static CafeStore instance;
    
    protected Context context;
    protected ArrayList<CafeEntity> cafeEntities;
    private int count;
    private int loadedCount;
    /**
     * Timestamp of the first entity passed to the last non-empty setEntities; 0 before that.
     */
    private long timestamp;
    protected ArrayList<CafeEntity> shortPosts;
    
    public CafeStore(Context context) {
    	this.context = context;
        cafeEntities = new ArrayList<CafeEntity>();
        shortPosts = new ArrayList<CafeEntity>();
        count = 0;
        loadedCount = 0;
    }
    
    public void setEntities (CafeEntity[] entityData){
    	// A null or empty array leaves the previous list and counters untouched.
    	if(entityData == null || entityData.length == 0) return;
    	timestamp = entityData[0].getTimestamp();
        count = 0;
        loadedCount = 0;
        shortPosts.clear();
    	count = entityData.length;
    	for(CafeEntity entity : entityData) {
            shortPosts.add(entity);
        }
    }
    /**
     * Appends posts indexed start, start+1, and so on: start 10 with 3 posts gives 10, 11, 12.
     * Raises count by the batch size. The link holds the post id used for matching later.
     */
    public void addShortPosts (ArrayList<ShortPostEntity> PostData, int start){
		// This local shadows the field. loadedCount is not reset here, so a batch adds to a load
		// already in progress. A null list throws NullPointerException.
		int count = PostData.size();
		this.count += count;
        CafeEntity cafeEntity;
    	for(int i = 0; i < count; i++){
    		cafeEntity = new CafeEntity();
            cafeEntity.setRowIndex(start++);
            PostData.get(i).updateRelativeTime();
            cafeEntity.setLink(PostData.get(i).getId());
            cafeEntity.setShortPost(PostData.get(i));
            cafeEntity.setType("shortpost");
            shortPosts.add(cafeEntity);
    	}
    }
    public void removeAuthorPost() {
    	// Only the first shortpost whose link contains "author" is removed. The break is needed
    	// because l was cached and the list just shrank. count drops with it, so a pending load
    	// can still reach its total.
    	for(int i = 0, l=shortPosts.size(); i<l; i++) {
    		if(shortPosts.get(i).getType().equals("shortpost") && shortPosts.get(i).getLink().contains("author")) {
    			count--;
    			shortPosts.remove(i);
    			break;
    		}
    	}
    }
    public void refreshList() {
    	sortByOrder(shortPosts);
    	// cafeEntities is the same list object that getCafeEntities hands out, so holders of it
    	// see it emptied and refilled here.
    	cafeEntities.clear();
    	for(int i = 0, l=shortPosts.size(); i<l; i++) {
    		cafeEntities.add(shortPosts.get(i));
    	}
    }
    /**
     * Returns the first row index whose type is equal and whose link contains the given text (a
     * substring match), or 0 if none.
     */
    public int getIntValue(String shortPostUrl, String type) {
    	for(int i = 0, l=shortPosts.size(); i<l; i++) {
    		if(shortPosts.get(i).getType().equals(type) && shortPosts.get(i).getLink().contains(shortPostUrl)) {
    			return shortPosts.get(i).getRowIndex();
    		}
    	}
    	return 0;
    }
    public void updateShortPost(String shortPostId, ShortPostEntity shortPost) {
    	for(int i = 0, l=shortPosts.size(); i<l; i++) {
    		// Uses the same substring matching as getIntValue, first match only. cafeEntities
    		// holds the same CafeEntity objects, so the new post shows there without a
    		// refreshList.
    		if(shortPosts.get(i).getType().equals("shortpost") && shortPosts.get(i).getLink().contains(shortPostId)) {
    			shortPosts.get(i).setShortPost(shortPost);
                shortPost.updateRelativeTime();
    			break;
    		}
    	}
    }
    
    /**
     * Sorts in place by ascending row index. Collections.sort is stable, so equal indexes keep
     * insertion order.
     */
    public void sortByOrder(ArrayList<CafeEntity> entities) {
    	Collections.sort(entities, new EntityOrder(this));
    } 
    
    public ArrayList<CafeEntity> getCafeEntities() {
    	return cafeEntities;
    }
    
    public void onLoadStep() {
    	++loadedCount;
    	if(loadedCount == count) {
    		refreshList();
    		EventBus.getInstance().post(PostEvent.EVENT_LOADED_CAFE, null);
    	}
    }
    
    public void onLoadedCount(int howmuch) {
    	loadedCount += howmuch;
    	if(loadedCount == count) {
    		refreshList();
    		EventBus.getInstance().post(PostEvent.EVENT_LOADED_CAFE, null);
    	}
    }
    
    public long getTimestamp() {
    	return timestamp;
    }
}
