/*
 * Builds and parses a paged request for the activity feed. execute forms the request key from
 * lastId, createBody sends credentials, device info, count, refresh and lastId, and parseResponse
 * fills the error fields and a list of TimedCacheEntry. A parse succeeds only when errcode equals
 * PostEndpoints.SUCCESS_CODE and the returned type is a known endpoint.
 */
package org.syrenia.sdk.post.api.request;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.post.core.entity.TimedCacheEntry;
import org.syrenia.sdk.wsclient.HttpMethod;

public class ActivitiesRequest extends ApiRequest {

    private int errorCode;
    private String type;
    private String errorMessage;

    private int count;
    private boolean refresh = false;
    private String lastId;

    private ArrayList<TimedCacheEntry> activities;

    public ActivitiesRequest(Context context) {
        super(context);
        method = HttpMethod.POST;
        query = "activities";
        key = "activities";
    }

    @Override
    public void execute() {
        // Null and blank lastId build different request keys. Null gives "activities#". A whitespace-only
        // id counts as blank.
        if (lastId == null) {
            requestKey = new StringBuilder(query).append("#").toString();
        } else if (lastId.trim().length() == 0) {
            // an all-zero id stands in for an empty last id
            requestKey = new StringBuilder(query).append("#").append("000000000000000000000000").toString();
        } else {
            requestKey = new StringBuilder(query).append("#").append(lastId).toString();
        }
    }

    @Override
    public String createBody() {
        JSONObject jsonObject = new JSONObject();
        String body = null;
        try {
            jsonObject.put("auth", toUserJson());
            jsonObject.put("uagent", buildDeviceJson());
            jsonObject.put("count", getCount());
            // The flag is sent as an integer, 1 for true and 0 for false.
            jsonObject.put("refresh",refresh ? 1 : 0);
            // With org.json, putting a null value removes the key, so a null lastId leaves
            // "lastId" out of the body.
            jsonObject.put("lastId", getLastId());

            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @Override
    public String createQuery() {
        return query;
    }

    public boolean parseResponse(String rawData) {
        boolean isSuccess = false;
        try {
            JSONObject response = new JSONObject(rawData);
            // Fields are read in order and getString or getInt throws when a key is missing, so
            // for example a reply without "errmsg" still keeps the type and error code read before
            // it.
            this.type = response.getString("type");
            errorCode = response.getInt("errcode");
            this.errorMessage = response.getString("errmsg");
            this.requestId = response.getString("id");

            // An absent "activities" key or a JSON null leaves the list unchanged, so it stays
            // null if no earlier parse filled it.
            if (response.has("activities") && !response.getString("activities").equals("null")) {
                JSONArray entries = response.getJSONArray("activities");
                // Each parse that finds entries replaces the list rather than appending to it.
                activities = new ArrayList<TimedCacheEntry>();
                // An entry missing any field throws out of the loop and the whole parse returns
                // false, leaving a list that holds only the entries before it.
                for (int i = 0; i < entries.length(); i++) {
                    String username = entries.getJSONObject(i).getString("username");
                    String _id = entries.getJSONObject(i).getString("_id");
                    String authorId = entries.getJSONObject(i).getString("authorId");
                    String authorName = entries.getJSONObject(i).getString("authorName");
                    String authorPhoto = entries.getJSONObject(i).getString("authorPhoto");
                    String postId = entries.getJSONObject(i).getString("postId");
                    String action = entries.getJSONObject(i).getString("action");
                    long createDate = entries.getJSONObject(i).getLong("createDate");

                    TimedCacheEntry cacheEntry = new TimedCacheEntry();
                    cacheEntry.setTitle(username);
                    cacheEntry.setId(_id);
                    cacheEntry.setSubtitle(authorId);
                    cacheEntry.setImageUrl(authorName);
                    cacheEntry.setThumbUrl(authorPhoto);
                    cacheEntry.setAuthor(postId);
                    cacheEntry.setSummary(action);
                    cacheEntry.setTimestamp(createDate);
                    activities.add(cacheEntry);
                }
            }

            // Both the success code and a known endpoint type are required; either alone gives
            // false.
            if (errorCode == PostEndpoints.SUCCESS_CODE && PostEndpoints.getInstance().indexOfEndpoint(type) > -1) {
                isSuccess = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return isSuccess;
    }

    public int getErrorCode() {
        return errorCode;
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

    /**
     * May be null when the reply had no activities or parsing never reached them.
     */
    public ArrayList<TimedCacheEntry> getActivities() {
        return activities;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
