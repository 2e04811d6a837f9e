package org.syrenia.sdk.post.api.request;

import android.content.Context;

import org.syrenia.sdk.post.request2.ShortPostListRequest;
import org.syrenia.sdk.wsclient.HttpMethod;

/**
 * The constructor sets method, query and key after ShortPostListRequest's constructor has run.
 */
public class MyFriendsPostsRequest extends ShortPostListRequest {

    public MyFriendsPostsRequest(Context context) {
        super(context);
        method = HttpMethod.POST;
        query = "myfriendsposts";
        key = "myfriendsposts";
    }

}
