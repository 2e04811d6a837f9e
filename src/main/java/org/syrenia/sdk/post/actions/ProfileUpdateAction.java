/*
 * Saves the user's profile from a FriendEntity that setFriend must supply before saveProfile runs.
 * With a non-blank image path, the image is first sent through the transfer queue; the upload
 * callback keeps a local copy, records the returned file id as the image URL and then sends the
 * profile request. Without a path, the profile request goes out at once through the request gate.
 * A successful response writes name, description and avatar into the stored user, refreshes the
 * entity cache, posts an update event and reports success through the inherited callback. The
 * static profileTag marks all of this action's traffic: it is the listener name, the request tag
 * and the upload's file name.
 */
package org.syrenia.sdk.post.actions;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.syrenia.sdk.events.EventBus;
import org.syrenia.sdk.filetransfer.StorageManager;
import org.syrenia.sdk.filetransfer.TransferCallback;
import org.syrenia.sdk.filetransfer.TransferMethod;
import org.syrenia.sdk.filetransfer.TransferQueue;
import org.syrenia.sdk.filetransfer.TransferRequest;
import org.syrenia.sdk.filetransfer.TransferType;
import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.image.BitmapCache;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.callbacks.PostManager;
import org.syrenia.sdk.post.core.store.EntityCache;
import org.syrenia.sdk.post.core.entity.FriendEntity;
import org.syrenia.sdk.post.core.entity.TimedFriend;
import org.syrenia.sdk.post.core.entity.UserEntity;
import org.syrenia.sdk.post.core.events.PostEvent;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.prefs.UserPreferences;
import org.syrenia.sdk.post.request3.SetProfileRequest;
import org.syrenia.sdk.post.request3.UploadUserImageRequest;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class ProfileUpdateAction extends BaseHandler implements TransferCallback, ResponseListener {

    /**
     * Static and built once when the class loads, so every instance shares this tag; the
     * constructor hands the tag's transfer callback and listener to the newest instance, and
     * unregister on any instance removes them for all.
     */
    public static String profileTag = ProfileUpdateAction.class.getName() + System.currentTimeMillis();

    /**
     * Null until setFriend is called; saveProfile and every response handler dereference it.
     */
    private FriendEntity friend;

    public ProfileUpdateAction(Context context) {
        super(context);
        TransferQueue.getInstance(this.context).removeCallback(profileTag);
        TransferQueue.getInstance(this.context).addCallback(this);
        ListenerRegistry.getInstance().replaceListener(profileTag, this);
        SdkInitializer.init(context);
    }

    public void saveProfile() {
        // The path is trimmed before the length test, so a path of only spaces counts as no image
        // and skips the upload.
        if (friend.getImagePath() == null || friend.getImagePath().trim().length() == 0) {
            submitProfile();
        } else {
            uploadAvatar();
        }
    }

    private void submitProfile() {
        // A blank image URL is filled from the stored user's avatar before sending.
        if (friend.getImageUrl() == null || friend.getImageUrl().trim().length() == 0) {
            UserEntity entity = UserPreferences.getInstance(context).loadUserEntity();
            friend.setImageUrl(entity.getAvatar());
        }

        SetProfileRequest request = new SetProfileRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        request.setProfile(friend);
        request.setTag(profileTag);
        // The request is tagged with profileTag; its answer comes back through onResponse or
        // onError, which act only when the tag and the "setprofile" key both match.
        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).submit(request);
    }

    private void uploadAvatar() {
        UploadUserImageRequest request = new UploadUserImageRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());

        TransferRequest transferRequest = new TransferRequest();
        transferRequest.setRequestId(4);
        transferRequest.setMethod(TransferMethod.POST);
        transferRequest.setType(TransferType.UPLOAD);
        // File.length gives 0 for a missing file, so the size is read but not checked here.
        transferRequest.setFileSize(new File(friend.getImagePath()).length());
        // The upload carries a JSON body built from a request that holds only the username and
        // token.
        transferRequest.setJsonData(request.createBody());
        transferRequest.setLocalPath(friend.getImagePath());
        transferRequest.setRemoteUrl(PostEndpoints.UPUSRIMG_URL);
        // The file name is the tag, which onUploadComplete and onTransferFailed compare
        // case-insensitively to pick out this action's upload.
        transferRequest.setFileName(profileTag);
        TransferQueue.getInstance(context).enqueue(transferRequest);
    }

    @Override
    public void setName(String key) {

    }

    @Override
    public String getName() {
        return profileTag;
    }

    @Override
    public void onError(WsRequest request) {
        if (profileTag.equals(request.getTag()) && request.getKey().equals("setprofile")) {
            // A transport error reports ResultCodes.FAILURE with the request and then removes both
            // registrations, ending the action.
            callback.onResult(context, ResultCodes.FAILURE, request);
            unregister();
        }
    }

    @Override
    public void onResponse(WsRequest request, String response) {
        if (profileTag.equals(request.getTag()) && request.getKey().equals("setprofile")) {
            SetProfileRequest setProfileRequest = (SetProfileRequest) request;
            // When parsing fails, the server's error code is passed on instead of a fixed failure
            // code.
            if (!setProfileRequest.parseResponse(response)) {
                callback.onResult(context, setProfileRequest.getErrorCode(), request);
                unregister();
            } else {

                // The stored user is updated as written: display name from the friend's name,
                // description from its description, avatar from its image URL.
                UserEntity currentUser = UserPreferences.getInstance(context).loadUserEntity();
                currentUser.setDisplayName(friend.getName());
                currentUser.setDescription(friend.getDescription());
                currentUser.setAvatar(friend.getImageUrl());

                UserPreferences.getInstance(context).saveUser(currentUser);
                UserPreferences.getInstance(context).ensureInit();

                // The cache entry is looked up by the stored user's id. When there is none, a
                // fresh TimedFriend is created, given the friend and put into the cache.
                TimedFriend timedEntity = EntityCache.getInstance(context).get(currentUser.getId());
                if(timedEntity == null) {
                    timedEntity = new TimedFriend();
                }

                timedEntity.friend = friend;
                EntityCache.getInstance(context).put(timedEntity);

                // Listeners on PostEvent.EVENT_UPDATE_PROFILE receive the same friend object that
                // was sent.
                EventBus.getInstance().post(PostEvent.EVENT_UPDATE_PROFILE, friend);

                callback.onSuccess(context, true);
                unregister();
            }
        }
    }

    /**
     * Called on both outcomes of a profile response and on a transport error. It clears the
     * listener and the transfer callback under profileTag.
     */
    public void unregister() {
        ListenerRegistry.getInstance().removeListener(profileTag);
        TransferQueue.getInstance(context).removeCallback(profileTag);
    }

    public void setFriend(FriendEntity friend) {
        this.friend = friend;
    }

    @Override
    public void onDownloadComplete(TransferRequest request, String localPath) {

    }

    @Override
    public void onUploadComplete(TransferRequest request, String responseRaw) {
        if (request.getFileName().equalsIgnoreCase(profileTag)) {
            UploadUserImageRequest uploadRequest = new UploadUserImageRequest(context);
            // A fresh request object parses the upload reply; on failure the friend, not a
            // request, goes to onResult.
            if (!uploadRequest.parseResponse(responseRaw)) {
                callback.onResult(context, ResultCodes.FAILURE, friend);
            } else {
                // The local copy path is the storage directory, a slash and the file id, e.g.
                // "<dir>/f42" for file id "f42".
                String localPath = StorageManager.getInstance(context).getDirectory(2) + "/" + uploadRequest.getFileId();
                try {
                    StorageManager.copyFile(new File(friend.getImagePath()), new File(localPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Puts the uploaded file id into the image URL field. Because it is then non-blank,
                // submitProfile keeps it rather than loading the stored avatar.
                friend.setImageUrl(uploadRequest.getFileId());
                BitmapCache.getInstance(context).putFileBitmap(uploadRequest.getFileId(), localPath);
                submitProfile();
            }
        }
    }

    @Override
    public void onTransferFailed(TransferRequest request, String reason) {
        // Like onUploadComplete, only this action's upload counts. It does not unregister.
        if (request.getFileName().equalsIgnoreCase(profileTag)) {
            callback.onResult(context, ResultCodes.FAILURE, friend);
        }
    }

    @Override
    public void onUploadException(TransferRequest request, String remoteUrl, String exception) {
        // Upload exceptions go to PostManager with the remote URL and are logged. No result
        // reaches the callback.
        PostManager.getInstance(context).reportException(exception, remoteUrl);
        Log.d("#+#", "===============onException===============");
    }
}
