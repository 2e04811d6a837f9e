/*
 * Loads one user's profile with stats and caches it. When the profile is the stored user's own, it
 * also copies the name, description and avatar into the saved user. Call setUserId, then
 * sendProfile, which queues a request under this instance's tag with the configured credentials
 * and userId as the target. onResponse acts only for this tag and the "profile" key. onError
 * reports ERROR with the request.
 */
package org.syrenia.sdk.post.actions;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.store.EntityCache;
import org.syrenia.sdk.post.core.entity.TimedFriend;
import org.syrenia.sdk.post.core.entity.UserEntity;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.prefs.UserPreferences;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class ProfileRequest extends BaseHandler
        implements ResponseListener
{


    /**
     * The last loaded profile, built on success from the parsed profile and stats. The same object
     * is cached and passed to onSuccess.
     */
    private TimedFriend profile;

    private String tag = ProfileRequest.class.getSimpleName() + System.currentTimeMillis();


    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The target of the request. On success, equals is called on it to compare with the username
     * in UserPreferences, so it must be set before the reply arrives.
     */
    private String userId;

    public void sendProfile()
    {
        org.syrenia.sdk.post.net.request.ProfileRequest request = new org.syrenia.sdk.post.net.request.ProfileRequest(context);

        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setFriendId(userId);
        request.setTag(tag);
        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).submit(request);

    }


    public ProfileRequest(Context context) {
        super(context);

        ListenerRegistry.getInstance().replaceListener(tag, this);

        SdkInitializer.init(context);

    }

    @Override
    public String getName() {
        return tag;
    }

    @Override
    public void onError(WsRequest wsRequest) {

        if(tag.equals(wsRequest.getTag()))
        {
            if(wsRequest.getKey().equals("profile"))
            {
                callback.onResult(context, ResultCodes.ERROR, wsRequest);
            }
        }
    }

    @Override
    public void onResponse(WsRequest wsRequest, String s) {
        if(tag.equals(wsRequest.getTag()))
        {

            if(wsRequest.getKey().equals("profile"))
            {
                org.syrenia.sdk.post.net.request.ProfileRequest request = (org.syrenia.sdk.post.net.request.ProfileRequest) wsRequest;

                if(!request.parseResponse(s))
                {
                    // On rejection, the request goes back with the server's error code and nothing
                    // is cached.
                    callback.onResult(context, request.getErrorCode(), request);
                }
                else
                {

                    profile = new TimedFriend(request.getProfile(), request.getStats());
                    // The cache receives the profile whether or not it is the user's own.
                    EntityCache.getInstance(context).put(profile);


                    // if this is our profile - save to prefs
                    if(userId.equals(UserPreferences.getInstance(context).getUsername())) {
                        // The saved user is loaded, changed in three fields and saved back, so its
                        // other fields keep their stored values.
                        UserEntity user = UserPreferences.getInstance(context).loadUserEntity();
                        user.setDisplayName(profile.friend.getName());
                        user.setDescription(profile.friend.getDescription());
                        user.setAvatar(profile.friend.getImageUrl());
                        UserPreferences.getInstance(context).saveUser(user);
                        UserPreferences.getInstance(context).ensureInit();
                    }

                    callback.onSuccess(context, profile);
                }
            }
            
            
        }
    }

    /**
     * Removes the tag registered by the constructor.
     */
    public void unsubscribe() {
        ListenerRegistry.getInstance().removeListener(tag);
    }


}
