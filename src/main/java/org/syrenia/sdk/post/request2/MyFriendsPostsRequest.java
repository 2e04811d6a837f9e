package org.syrenia.sdk.post.request2;

import android.content.Context;

import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * The constructor sets method, query and key after PostListRequest's constructor has run.
 */
public class MyFriendsPostsRequest extends PostListRequest {

    public MyFriendsPostsRequest(Context context) {
        super(context);
        method = HttpMethod.POST;
        query = "myfriendsposts";
        key = "myfriendsposts";
    }

}
