/*
 * Records a visit to another user's profile. setTargetId chooses the user, submitVisit sends a
 * VisitProfileRequest with the stored credentials, the fixed action "profile" and this instance's
 * tag, and the answer returns through onResponse or onError. Only responses whose tag and
 * "visitprofile" key both match are handled. Neither handler unregisters.
 */
package org.syrenia.sdk.post.actions;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.request3.VisitProfileRequest;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class VisitProfileAction extends BaseHandler implements ResponseListener {

    private String tag;
    private String targetId, action;

    public VisitProfileAction(Context context) {
        super(context);
        tag = VisitProfileAction.class.getSimpleName() + System.currentTimeMillis();
        // The action is fixed at "profile" here and no setter changes it.
        action = "profile";
        ListenerRegistry.getInstance().replaceListener(tag, this);
        SdkInitializer.init(context);
    }

    public void submitVisit() {
        VisitProfileRequest request = new VisitProfileRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        // The target id is sent as the request's friend; it is null unless setTargetId ran first.
        request.setFriend(targetId);
        request.setAction(action);
        request.setTag(tag);
        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).submit(request);
    }

    public void onEmptyResponse(String key) {

    }

    @Override
    public String getName() {
        return tag;
    }

    @Override
    public void onError(WsRequest request) {
        if (tag.equals(request.getTag()) && request.getKey().equals("visitprofile")) {
            // Transport errors report ResultCodes.FAILURE with the request.
            callback.onResult(context, ResultCodes.FAILURE, request);
        }
    }

    @Override
    public void onResponse(WsRequest request, String response) {
        if (tag.equals(request.getTag()) && request.getKey().equals("visitprofile")) {
            VisitProfileRequest visitProfileRequest = (VisitProfileRequest) request;
            if (!visitProfileRequest.parseResponse(response)) {
                callback.onResult(context, visitProfileRequest.getErrorCode(), request);
            } else {
                // The success value is the stored targetId, not anything parsed from the response.
                callback.onSuccess(context, targetId);
            }
        }
    }

    /**
     * Callers must call this themselves, since the handlers do not.
     */
    public void unregister() {
        ListenerRegistry.getInstance().removeListener(tag);
    }

    public void setTargetId(String targetId){
        this.targetId=targetId;
    }
}
