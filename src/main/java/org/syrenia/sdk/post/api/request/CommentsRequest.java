/*
 * Builds and parses a paged request for the comments on one post. execute forms the request key
 * from lastId and postId, createBody sends credentials, device info, count, lastId, refresh and
 * postId, and parseResponse turns the reply's entries into CommentEntity objects. Success needs
 * the success code and a type known to PostEndpoints.
 */
package org.syrenia.sdk.post.api.request;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.post.core.entity.CommentEntity;
import org.syrenia.sdk.wsclient.HttpMethod;

public class CommentsRequest extends ApiRequest {

    private int errorCode;
    private String type;
    private String errorMessage;

    private int count;
    private boolean refresh = false;
    private String lastId;
    private String postId;

    private ArrayList<CommentEntity> comments;

    public CommentsRequest(Context context) {
        super(context);
        method = HttpMethod.POST;
        query = "comments";
        key = "comments";
    }

    @Override
    public void execute() {
        // The request key is "comments#<lastId>#<postId>", e.g. "comments#a1#p9".
        if (lastId == null || lastId.trim().length() == 0) {
            // an all-zero id stands in for an empty or unset last id
            requestKey = new StringBuilder(query).append("#").append("000000000000000000000000").append("#").append(postId).toString();
        } else {
            requestKey = new StringBuilder(query).append("#").append(lastId).append("#").append(postId).toString();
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
            // A null lastId drops the key from the body, since org.json removes keys set to null.
            jsonObject.put("lastId", getLastId());
            // The flag is sent as 1 or 0.
            jsonObject.put("refresh", isRefresh() ? 1 : 0);
            jsonObject.put("postId", getPostId());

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
            this.type = response.getString("type");
            errorCode = response.getInt("errcode");
            this.errorMessage = response.getString("errmsg");
            this.requestId = response.getString("id");

            // An absent key or JSON null leaves comments as it was, null before any successful
            // fill.
            if (response.has("comments") && !response.getString("comments").equals("null")) {
                JSONArray entries = response.getJSONArray("comments");
                // A new list replaces any from an earlier parse.
                comments = new ArrayList<CommentEntity>();
                for (int i = 0; i < entries.length(); i++) {
                    // Each entry has its own try, so one malformed entry is skipped and the rest
                    // are kept; with three entries where the second lacks "text", the list holds
                    // two.
                    try {
                        CommentEntity comment = new CommentEntity();
                        String username = entries.getJSONObject(i).getString("username");
                        String commentId = entries.getJSONObject(i).getString("commentId");
                        String text = entries.getJSONObject(i).getString("text");
                        // The creation date is read and stored as a string, not a number.
                        String createDate = entries.getJSONObject(i).getString("createDate");
                        String authorName = entries.getJSONObject(i).getString("authorName");
                        String authorPhoto = entries.getJSONObject(i).getString("authorPhoto");
                        String _id = entries.getJSONObject(i).getString("_id");
                        comment.setAuthorId(username);
                        comment.setCreatedAt(createDate);
                        // commentId is stored via setCommentId and the text via setText. postId
                        // comes from this request, not from the entry.
                        comment.setCommentId(commentId);
                        comment.setPostId(postId);
                        comment.setText(text);
                        comment.setId(_id);
                        comment.setUserName(authorName);
                        comment.setUserImage(authorPhoto);
                        comments.add(comment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Success is decided after the list is built, so a list can be filled even when false
            // is returned.
            if (errorCode == PostEndpoints.SUCCESS_CODE && PostEndpoints.getInstance().indexOfEndpoint(type) > -1) {
                isSuccess = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Other errors are printed, and false is returned unless success was already set.
            e.printStackTrace();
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

    public ArrayList<CommentEntity> getComments() {
        return comments;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
