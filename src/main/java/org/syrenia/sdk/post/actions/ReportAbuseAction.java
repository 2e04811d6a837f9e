/*
 * Reports a user for abuse: the caller sets the abuser and the report type, calls submitReport,
 * and the answer returns through onResponse or onError. Each instance registers itself under its
 * own tag, the class's simple name plus its creation time. Neither handler unregisters, so the
 * caller must call unregister when finished.
 */
package org.syrenia.sdk.post.actions;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.post.request3.ReportUserRequest;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

public class ReportAbuseAction extends BaseHandler implements ResponseListener {

    private String tag;

    private String reportType;
    private String abuser;

    public ReportAbuseAction(Context context) {
        super(context);
        // The creation time in milliseconds makes the tag unique per instance unless two are
        // created in the same millisecond.
        tag = ReportAbuseAction.class.getSimpleName() + System.currentTimeMillis();
        ListenerRegistry.getInstance().replaceListener(tag, this);
        SdkInitializer.init(context);
    }

    public void submitReport() {
        ReportUserRequest request = new ReportUserRequest(context);
        request.setUsername(AppConfig.getInstance(context).getUsername());
        request.setToken(AppConfig.getInstance(context).getToken());
        // Both values go out as set; they stay null if the setters were not called first.
        request.setAbuser(abuser);
        request.setReportType(reportType);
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
        // Ignores traffic for other listeners. Both the tag and the "reportuser" key must match.
        // Transport errors report code -1.
        if (tag.equals(request.getTag()) && request.getKey().equals("reportuser")) {
            callback.onResult(context, -1, request);
        }
    }

    @Override
    public void onResponse(WsRequest request, String response) {
        if (tag.equals(request.getTag()) && request.getKey().equals("reportuser")) {
            ReportUserRequest reportUserRequest = (ReportUserRequest) request;
            if (!reportUserRequest.parseResponse(response)) {
                // A parse failure reports the server's error code along with the request.
                callback.onResult(context, reportUserRequest.getErrorCode(), request);
            } else {
                // The success value is the abuser read back from the request object, not from the
                // response.
                callback.onSuccess(context, reportUserRequest.getAbuser());
            }
        }
    }

    /**
     * Removes only the listener; the handlers never call this.
     */
    public void unregister() {
        ListenerRegistry.getInstance().removeListener(tag);
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setAbuser(String abuser) {
        this.abuser = abuser;
    }
}
