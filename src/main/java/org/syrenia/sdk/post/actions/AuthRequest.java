/*
 * Drives phone sign-in: it requests an SMS or voice-call code, and it sends an activation whose
 * token is computed from the set user. Each request carries this handler's tag and is queued
 * through RequestGate on the configured queue. The reply reaches onResponse or onError, which
 * filter by tag and by the keys "activation", "sms" and "ivr" before reporting through the
 * inherited callback. A successful activation writes the user to UserPreferences and marks it
 * registered. A successful code request marks the device activated in ActivationManager. Call
 * setUser before sendActivation, because both the send and the reply handling read user.
 */
package org.syrenia.sdk.post.actions;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.request3.ActivationRequest;
import org.syrenia.sdk.post.request3.IvrRequest;
import org.syrenia.sdk.post.request3.SmsRequest;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.entity.UserEntity;
import org.syrenia.sdk.post.core.prefs.ActivationManager;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.prefs.UserPreferences;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class AuthRequest extends BaseHandler
        implements ResponseListener
{


    /**
     * Set by setUser. It is read by sendActivation and again by handleActivation when the reply
     * arrives, which renames and saves this same object.
     */
    private UserEntity user;

    /**
     * A bare class name with no suffix, so every instance uses the same tag, and a reply tagged by
     * one instance passes the tag check in any other.
     */
    private String tag = AuthRequest.class.getSimpleName();



    public void sendActivation()
    {
        // The token must be computed before the lines below read it through getToken.
        user.computeToken();

        ActivationRequest request = new ActivationRequest(context);

        request.setUsername(user.getId());
        request.setToken(user.getToken());
        request.setUserId(user.getUserId());
        request.setTag(tag);

        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).submit(request);
    }

    /**
     * Holds the number from the most recent requestSmsCode or requestIvrCode call. handleSms
     * records this field, not a value from the reply, so if two requests are in flight, the later
     * number is recorded for both.
     */
    private String phone;
    
    public void requestSmsCode(String userId, String phone)
    {
        this.phone = phone;

        SmsRequest request = new SmsRequest(context);
        request.setUsername(phone);
        request.setUserId(userId);
        request.setTag(tag);
        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).submit(request);
        
    }

    public void requestIvrCode(String userId, String phone) {
        this.phone = phone;
         
        IvrRequest request = new IvrRequest(context);
    request.setUsername(phone);
    request.setUserId(userId);
        request.setTag(tag);
        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).submit(request);
    
    }
    
    
    public AuthRequest(Context context) {
        super(context);

        // Registration happens at construction and lasts until unsubscribe removes the tag.
        ListenerRegistry.getInstance().replaceListener(tag, this);
    }

    @Override
    public String getName() {
        return tag;
    }

    @Override
    public void onError(WsRequest wsRequest) {

            // A reply produces a callback only when it carries this tag and one of the three keys;
            // any other reply is ignored.
            if (tag.equals(wsRequest.getTag()) && (wsRequest.getKey().equals("activation")
                    || wsRequest.getKey().equals("sms")
                    || wsRequest.getKey().equals("ivr"))) {
                callback.onResult(context, ResultCodes.ERROR, wsRequest);
            }


    }

    @Override
    public void onResponse(WsRequest wsRequest, String s) {

            if (tag.equals(wsRequest.getTag()) && (wsRequest.getKey().equals("activation")
                    || wsRequest.getKey().equals("sms")
                    || wsRequest.getKey().equals("ivr"))) {

                // The "sms" and "ivr" keys both go to handleSms.
                if (wsRequest.getKey().equals("activation"))
                    handleActivation(wsRequest, s);

                else if (wsRequest.getKey().equals("sms") || wsRequest.getKey().equals("ivr")) {
                    handleSms(wsRequest, s);
                }

            }


    }

    private void handleActivation(WsRequest wsRequest, String s) {

        ActivationRequest request = (ActivationRequest) wsRequest;

            if (!request.parseResponse(s)) {
                // A failed parse with error code 401 maps to UNAUTHORIZED. Any other failure maps
                // to ERROR.
                if (request.getErrorCode() == 401) {
                    callback.onResult(context, ResultCodes.UNAUTHORIZED, wsRequest);

                } else {
                    callback.onResult(context, ResultCodes.ERROR, wsRequest);
                }
            } else {

                // The username returned by the server replaces both the stored username and the
                // user's id before the user is saved.
                UserPreferences.getInstance(context).setUsername(request.getUsername());

                user.setId(request.getUsername());

                UserPreferences.getInstance(context).saveUser(user);
                // The value 1 marks a completed activation. RegisterRequest stores 0 after
                // registration.
                UserPreferences.getInstance(context).putInt("pref_registered", 1);


                callback.onSuccess(context, user);

            }


    }

    /**
     * Serves both the sms and ivr keys. A reply the server marks failed reports ERROR. Otherwise it
     * marks the device activated and records the attempt, its time and the number, then reports
     * the fixed string "sms" for either key.
     */
    private void handleSms(WsRequest wsRequest, String s) {

            if (!((SmsRequest) wsRequest).parseResponse(s)) {
                callback.onResult(context, ResultCodes.ERROR, wsRequest);
                return;
            }

            ActivationManager.getInstance(context).setActivated(true);
            ActivationManager.getInstance(context).recordAttempt(phone);
            ActivationManager.getInstance(context).recordTryTime();
            ActivationManager.getInstance(context).setLastTelno(phone);


            callback.onSuccess(context, "sms");

    }

    /**
     * Undoes the registration the constructor made under tag.
     */
    public void unsubscribe() {
        ListenerRegistry.getInstance().removeListener(tag);
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

}
