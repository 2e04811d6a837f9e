package org.syrenia.sdk.post.core.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.post.core.entity.CafeEntity;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.events.PostEvent;

/**
 * shortPosts is the working list and cafeEntities the sorted copy. count is the number of items
 * expected, and loadedCount how many have reported in.
 */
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
    private long timestamp;
    protected ArrayList<CafeEntity> shortPosts;
    
    public CafeStore(Context context) {
    	this.context = context;
        cafeEntities = new ArrayList<CafeEntity>();
        shortPosts = new ArrayList<CafeEntity>();
        count = 0;
        loadedCount = 0;
    }
    
    /**
     * Null or empty input keeps the previous state. Otherwise the counters are reset, shortPosts
     * is replaced, and the timestamp is taken from the first entity.
     */
    public void setEntities (CafeEntity[] entityData){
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
     * Appends posts rated start, start+1, and so on: start 10 with 3 posts gives 10, 11, 12.
     * Raises count by the batch size. Website holds the post id used for matching later.
     */
    public void addShortPosts (ArrayList<ShortPostEntity> PostData, int start){
		int count = PostData.size();
		this.count += count;
        CafeEntity cafeEntity;
    	for(int i = 0; i < count; i++){
    		cafeEntity = new CafeEntity();
            cafeEntity.setRating(start++);
            PostData.get(i).prepare();
            cafeEntity.setWebsite(PostData.get(i).getId());
            cafeEntity.setShortPost(PostData.get(i));
            cafeEntity.setEmail("shortpost");
            shortPosts.add(cafeEntity);
    	}
    }
    /**
     * Removes only the first match and decrements count once.
     */
    public void removeAuthorPost() {
    	for(int i = 0, l=shortPosts.size(); i<l; i++) {
    		if(shortPosts.get(i).getEmail().equals("shortpost") && shortPosts.get(i).getWebsite().contains("author")) {
    			count--;
    			shortPosts.remove(i);
    			break;
    		}
    	}
    }
    /**
     * cafeEntities is cleared and refilled rather than replaced, so a list obtained from
     * getCafeEntities() sees the new contents.
     */
    public void refreshList() {
    	sortByOrder(shortPosts);
    	cafeEntities.clear();
    	for(int i = 0, l=shortPosts.size(); i<l; i++) {
    		cafeEntities.add(shortPosts.get(i));
    	}
    }
    /**
     * Returns the first rating whose email is equal and whose website contains the given text (a
     * substring match), or 0 if none.
     */
    public int getIntValue(String shortPostUrl, String email) {
    	for(int i = 0, l=shortPosts.size(); i<l; i++) {
    		if(shortPosts.get(i).getEmail().equals(email) && shortPosts.get(i).getWebsite().contains(shortPostUrl)) {
    			return shortPosts.get(i).getRating();
    		}
    	}
    	return 0;
    }
    public void updateShortPost(String shortPostId, ShortPostEntity shortPost) {
    	for(int i = 0, l=shortPosts.size(); i<l; i++) {
    		if(shortPosts.get(i).getEmail().equals("shortpost") && shortPosts.get(i).getWebsite().contains(shortPostId)) {
    			shortPosts.get(i).setShortPost(shortPost);
                shortPost.prepare();
    			break;
    		}
    	}
    }
    
    /**
     * Sorts in place by ascending rating. Collections.sort is stable, so equal ratings keep
     * insertion order.
     */
    public void sortByOrder(ArrayList<CafeEntity> entities) {
    	Collections.sort(entities, new EntityOrder(this));
    } 
    
    public ArrayList<CafeEntity> getCafeEntities() {
    	return cafeEntities;
    }
    
    /**
     * EVENT_LOADED_CAFE is published only when loadedCount equals count exactly. If loadedCount
     * skips past count, the event never fires.
     */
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
