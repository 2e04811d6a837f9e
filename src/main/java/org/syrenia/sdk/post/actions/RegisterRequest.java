/*
 * Registers a phone number with the server and, on success, saves a new local user built from the
 * reply. Call setPhone, and optionally setNickname, then call sendRegister. It fills a request
 * with the phone, the nickname, a fresh client nonce and timestamp, and the device IMEI and
 * serial, then queues it under the fixed tag. onResponse acts only for this tag and the "register"
 * key. On success, the user is saved with the registered flag at 0, which AuthRequest later sets
 * to 1 after activation.
 */
package org.syrenia.sdk.post.actions;

import android.content.Context;

import java.security.SecureRandom;
import java.util.Random;

import org.syrenia.sdk.core.Api.DeviceInfo;
import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.handler.ResultCodes;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.entity.UserEntity;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.core.prefs.UserPreferences;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class RegisterRequest extends BaseHandler
        implements ResponseListener
{


    private String phone;

    /**
     * A fixed tag with no suffix, so all instances share it.
     */
    private String tag = RegisterRequest.class.getSimpleName();


    
    public RegisterRequest(Context context) {
        super(context);

        ListenerRegistry.getInstance().replaceListener(tag, this);
    }

    
    /**
     * Regenerated on each sendRegister call. It is only sent: the saved user takes its nonce and
     * timestamp from the parsed reply.
     */
    private String nonce;

    private long timestamp;


    /**
     * SecureRandom is used so the nonce digits cannot be predicted from earlier outputs, as they
     * could be with a plain Random.
     */
    final Random random = new SecureRandom();
    
    
    
    public void sendRegister()
    {
        // client nonce made of two random longs
        nonce = "" + random.nextLong() + random.nextLong();

        // Milliseconds since the epoch, read from the device clock.
        timestamp = System.currentTimeMillis();

        org.syrenia.sdk.post.net.request.RegisterRequest request = new org.syrenia.sdk.post.net.request.RegisterRequest(context);

        // The phone must be set first. It is sent as the username and also copied into the saved
        // user.
        request.setUsername(phone);
        request.setNickname(nickname);
        request.setClientNonce(nonce);
        request.setClientTimestamp(timestamp);

        request.setImei(DeviceInfo.getInstance().getImei(context));
        request.setSerial(DeviceInfo.getInstance().getSerial());

        request.setTag(tag);
        RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).submit(request);

    }

    /**
     * Defaults to an empty string, so a request made without setNickname sends "" rather than
     * null.
     */
    private String nickname = "";


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String getName() {
        return tag;
    }

    @Override
    public void onError(WsRequest wsRequest) {

        if(tag.equals(wsRequest.getTag()))
        {
            if(wsRequest.getKey().equals("register"))
            {
                callback.onResult(context, ResultCodes.ERROR, wsRequest);
            }
        }

    }

    @Override
    public void onResponse(WsRequest wsRequest, String s) {
        if(tag.equals(wsRequest.getTag()))
        {

            if(wsRequest.getKey().equals("register"))
            {

                org.syrenia.sdk.post.net.request.RegisterRequest request = (org.syrenia.sdk.post.net.request.RegisterRequest) wsRequest;

                if(!request.parseResponse(s))
                {
                    // A server rejection passes its error code along with the request.
                    callback.onResult(context, request.getErrorCode(), wsRequest);
                }
                else
                {
                    UserEntity user = new UserEntity();

                    user.setId(request.getUsername());
                    user.setUserId(request.getUserId());
                    user.setDisplayName(request.getNickname());
                    user.setClientTimestamp(request.getClientTimestamp());
                    user.setClientNonce(request.getClientNonce());
                    user.setImei(request.getImei());
                    user.setDeviceModel(request.getDeviceModel());
                    user.setOsVersion(request.getOsVersion());
                    user.setClientVersion(request.getClientVersion());
                    // A pin of -1 and an empty token, name and avatar are the starting values for
                    // a newly registered user.
                    user.setPinCode(-1);
                    user.setServerNonce(request.getServerNonce());
                    user.setServerTimestamp(request.getServerTimestamp());
                    user.setToken("");
                    user.setName("");
                    user.setAvatar("");

                    // The phone comes from this handler, not from the reply.
                    user.setPhone(phone);

                    // The save time is the local time in milliseconds, not a value from the
                    // reply.
                    user.setSavedAt(System.currentTimeMillis());
                    user.setClientVersion(request.getClientVersion());
                    user.setUserId(request.getUserId());


                    UserPreferences.getInstance(context).saveUser(user);
                    // The value 0 marks a user as registered but not yet activated.
                    UserPreferences.getInstance(context).putInt("pref_registered", 0);

                    callback.onSuccess(context, user);
                }
            }
            
            
        }
    }

    public void unsubscribe() {
        ListenerRegistry.getInstance().removeListener(tag);
    }


}
