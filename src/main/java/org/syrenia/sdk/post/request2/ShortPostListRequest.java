/*
 * Builds and reads a paged short-post list call. execute derives requestKey from query, author and
 * lastId, and createBody sends the same paging fields plus user and device JSON. parseResponse
 * reads the reply header, rebuilds posts from the reply and reports success. Callers set count,
 * lastId, author, genre and refresh before sending, and read posts and errorCode after parsing.
 * The parsed values stay in fields, so one instance keeps its last reply until the next parse.
 */
package org.syrenia.sdk.post.request2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.entity.ShortPostEntity;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;

/**
 * Base for short-post list requests. Subclasses set method, query and key, and may replace the
 * body. parseResponse fills posts from the "posts" array.
 */
public class ShortPostListRequest extends ApiRequest {

    /**
     * Endpoint name from the last reply, checked against PostEndpoints in parseResponse.
     */
    private String type;
    private String errorMessage;
    private int errorCode;
    /**
     * Null until a reply with a posts array is parsed.
     */
    protected ArrayList<ShortPostEntity> posts;


    // variabili header
    private int count;
    private String lastId;
    private String author;
    /**
     * Sent as 1 or 0, not as a JSON boolean.
     */
    private boolean refresh = false;
    private String genre;


    public ShortPostListRequest(Context ctx) {
        super(ctx);

    }

    /**
     * Only sets requestKey and does not call super.execute. Take query "feed" with author null:
     * lastId "" gives "feed##000000000000000000000000" and lastId "abc" gives "feed##abc". With
     * author "u1" and lastId "abc" it gives "feed#u1#abc".
     */
    @Override
    public void execute() {
        String authorValue = "";
        if (author != null) {
            authorValue = author;
        }
        // A null lastId gives just "query#", and the author is then left out of the key.
        if (lastId == null) {
            super.requestKey = query + "#";
        } else
            // iniziale
            if (lastId.trim().length() == 0) {
                // A blank or whitespace-only lastId puts the fixed zero id in the cursor position.
                super.requestKey = query + "#" + authorValue + "#" + "000000000000000000000000";
            } else {
                // aggiornamento
                super.requestKey = query + "#" + authorValue + "#" + lastId;
            }

    }

    public int getErrorCode() {
        return errorCode;

    }

    /**
     * JSONObject.put drops a null value, so an unset lastId, author or genre is left out of the
     * body rather than sent as null. count goes out as 0 when unset. On a JSONException the method
     * returns null.
     */
    @Override
    public String createBody() {

        JSONObject body = new JSONObject();
        try {
            body.put("auth", toUserJson());
            body.put("uagent", buildDeviceJson());
            body.put("count", getCount());
            body.put("lastId", getLastId());
            body.put("author", getAuthor());
            body.put("refresh", isRefresh() ? 1 : 0);
            body.put("genre", getGenre());
            return body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns query as a subclass set it; this class never assigns it.
     */
    @Override
    public String createQuery() {
        return query;

    }

    /**
     * Returns true only when errcode equals SUCCESS_CODE and type is a known endpoint. If type,
     * errcode, errmsg or id is missing, the method returns false.
     */
    public boolean parseResponse(String response) {
        boolean ok = false;
        JSONObject json = null;
        try {
            json = new JSONObject(response);
            // The header fields are read in this order. A missing id still leaves type, errorCode
            // and errorMessage from this reply set, while a missing type leaves all of them from
            // the previous parse.
            type = json.getString("type");
            errorCode = json.getInt("errcode");
            errorMessage = json.getString("errmsg");
            requestId = (json.getString("id"));
            // The literal "null" check skips a JSON null. posts is replaced only here, so
            // otherwise the list from an earlier parse, or null, is kept.
            if (json.has("posts") && !json.getString("posts").equals("null")) {
                JSONArray postList = json.getJSONArray("posts");
                ShortPostEntity shortPostEntity;
                // A new list per reply, so the previous posts are dropped even if every item below
                // fails.
                posts = new ArrayList<ShortPostEntity>();
                for (int i = 0; i < postList.length(); i++) {
                    // Each item has its own try. An item missing any field is skipped and the rest
                    // are still added.
                    try {
                        shortPostEntity = new ShortPostEntity();
                        String username = postList.getJSONObject(i).getString("username");
                        String postId = postList.getJSONObject(i).getString("postId");
                        String tags = postList.getJSONObject(i).getString("tags");
                        String genre = postList.getJSONObject(i).getString("genre");
                        int nlike = postList.getJSONObject(i).getInt("nlike");
                        int ncomments = postList.getJSONObject(i).getInt("ncomments");
                        String text = postList.getJSONObject(i).getString("text");
                        String imageUrl = postList.getJSONObject(i).getString("imageUrl");
                        String createDate = postList.getJSONObject(i).getString("createDate");
                        String authorName = postList.getJSONObject(i).getString("authorName");
                        String authorPhoto = postList.getJSONObject(i).getString("authorPhoto");
                        String _id = postList.getJSONObject(i).getString("_id");
                        int status = postList.getJSONObject(i).getInt("status");
                        int commentStatus = postList.getJSONObject(i).getInt("allowComment");

                        // Only allowComment equal to 1 makes a post commentable; 0, 2 or any other
                        // number leaves it false.
                        shortPostEntity.setCommentable(false);
                        if (commentStatus == 1)
                            shortPostEntity.setCommentable(true);

                        // The username becomes the author id, while authorName and authorPhoto
                        // fill the display name and image.
                        shortPostEntity.setAuthorId(username);

                        shortPostEntity.setCreatedAt(createDate);
                        shortPostEntity.setType(genre);
                        shortPostEntity.setText(imageUrl);
                        shortPostEntity.setCommentCount(ncomments);
                        shortPostEntity.setLikeCount(nlike);
                        shortPostEntity.setPostId(postId);
                        shortPostEntity.setTags(tags);
                        shortPostEntity.setText(text);
                        shortPostEntity.setStatus(status);
                        shortPostEntity.setId(_id);
                        shortPostEntity.setUserName(authorName);
                        shortPostEntity.setUserImage(authorPhoto);
                        posts.add(shortPostEntity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Success is decided after the posts are filled. A reply with an error code or an
            // unknown type still replaces posts while the method returns false.
            if ((errorCode == PostEndpoints.SUCCESS_CODE) &&
                PostEndpoints.getInstance().indexOfEndpoint(type) > -1) {
                ok = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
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

    public ArrayList<ShortPostEntity> getPosts() {
        return posts;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
