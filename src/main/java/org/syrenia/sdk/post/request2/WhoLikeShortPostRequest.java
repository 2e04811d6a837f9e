/*
 * Fetches, one page at a time, the users who liked a post from the "wholikeshortpost" endpoint.
 * The caller sets postId, count, lastId and refresh. execute builds the request key from lastId
 * and postId, and createBody sends the same values with the user and device JSON. parseResponse
 * turns the reply's friends array into the FriendEntity objects that getFriends returns.
 */
package org.syrenia.sdk.post.request2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

public class WhoLikeShortPostRequest extends ApiRequest {
    // risposta
    private String type;
    private int errorCode;
    private String errorMessage;
    /**
     * Replaced with a new list only when a reply carries a non-null friends value; otherwise the
     * list from an earlier parse stays.
     */
    private ArrayList<FriendEntity> friends;
    private int count;

    private String postId;
    private String lastId;
    /**
     * Sent as 1 or 0 rather than as a JSON boolean.
     */
    private boolean refresh = false;

    public WhoLikeShortPostRequest(Context ctx) {
        super(ctx);
        method = HttpMethod.POST;
        query = "wholikeshortpost";
        key = "wholikeshortpost";
    }

    @Override
    public void execute() {
        // The key takes one of three shapes. A null lastId gives "wholikeshortpost#" with no
        // postId. A blank or whitespace-only lastId puts a fixed run of zeros before postId.
        // Otherwise lastId and postId are joined with no separator, so lastId "abc" and postId
        // "p1" give "wholikeshortpost#abcp1".
        if (lastId == null) {
            super.requestKey = query + "#";
        } else if (lastId.trim().length() == 0) {
            super.requestKey = query + "#" + "000000000000000000000000" + postId;
        } else {
            super.requestKey = query + "#" + lastId + postId;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String createBody() {

        JSONObject body = new JSONObject();
        try {
            body.put("auth", toUserJson());
            body.put("uagent", buildDeviceJson());
            body.put("postId", getPostId());
            // count is 0 unless setCount was called.
            body.put("count", getCount());
            body.put("lastId", getLastId());
            body.put("refresh", isRefresh() ? 1 : 0);
            return body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String createQuery() {
        return query;
    }

    public boolean parseResponse(String response) {
        boolean ok = false;
        JSONObject json;
        try {
            json = new JSONObject(response);
            type = json.getString("type");
            errorCode = json.getInt("errcode");
            errorMessage = json.getString("errmsg");
            requestId = json.getString("id");
            // With Android's org.json, getString returns the text "null" for a JSON null, so this
            // test skips both a missing and a null friends value.
            if (json.has("friends") && !json.getString("friends").equals("null")) {
                JSONArray friendList = json.getJSONArray("friends");
                FriendEntity friendEntity;
                friends = new ArrayList<FriendEntity>();
                for (int i = 0; i < friendList.length(); i++) {
                    // Each entry is parsed in its own try, so an entry missing a key is logged and
                    // skipped while the rest are still added.
                    try {
                        friendEntity = new FriendEntity();
                        String _id = friendList.getJSONObject(i).getString("_id");
                        String authorName = friendList.getJSONObject(i).getString("authorName");
                        String username = friendList.getJSONObject(i).getString("username");
                        String authorPhoto = friendList.getJSONObject(i).getString("authorPhoto");
                        long createDate = friendList.getJSONObject(i).getLong("createDate");

                        friendEntity.setImageUrl(authorPhoto);
                        // The entity's id is the username, while the entry's _id becomes the
                        // cursor id.
                        friendEntity.setId(username);
                        friendEntity.setName(authorName);
                        friendEntity.setCursorId(_id);
                        friendEntity.setCreatedAt(createDate);
                        friendEntity.updateCreatedText();
                        friends.add(friendEntity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Success ignores the friends list. True needs errcode equal to SUCCESS_CODE and a
            // type known to PostEndpoints, and friends read from a failed reply stay available.
            if ((errorCode == PostEndpoints.SUCCESS_CODE) &&
                PostEndpoints.getInstance().indexOfEndpoint(type) > -1) {
                ok = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return ok;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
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

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public ArrayList<FriendEntity> getFriends() {
        return friends;
    }
}
