/*
 * setEntryId and setTarget fill in the report, and send() queues a "reportabuse" request with the
 * stored username and token. The reply reaches onResponse or onError only when it carries this
 * instance's tag. The tag includes the creation time in milliseconds, so each instance usually has
 * its own registry entry, removed by unregister.
 */
package org.syrenia.sdk.post.request;

import android.content.Context;

import org.syrenia.sdk.post.handler.BaseHandler;
import org.syrenia.sdk.post.core.SdkInitializer;
import org.syrenia.sdk.post.core.api.RequestGate;
import org.syrenia.sdk.post.core.prefs.AppConfig;
import org.syrenia.sdk.wsclient.ListenerRegistry;
import org.syrenia.sdk.wsclient.ResponseListener;
import org.syrenia.sdk.wsclient.WsRequest;

/**
 * Sends an abuse report, with entryId going out as the post id and target as the report type.
 */
public class ReportAbuseRequest extends BaseHandler implements ResponseListener{
	
	private String tag;
	
	private String entryId;
	private String target;
	
	public ReportAbuseRequest(Context context){
		super(context);
		tag = ReportAbuseRequest.class.getSimpleName()+System.currentTimeMillis();
		
		ListenerRegistry.getInstance().replaceListener(tag, this);
		
		SdkInitializer.init(context);
	}

	public void send() {
		org.syrenia.sdk.post.protocol.request.ReportAbuseRequest request =
				new org.syrenia.sdk.post.protocol.request.ReportAbuseRequest(context);
		request.setUsername(AppConfig.getInstance(context).getUsername());
		request.setToken(AppConfig.getInstance(context).getToken());
		// Both values are read only at send time; unset ones go out as null.
		request.setPostId(entryId);
		request.setReportType(target);
		request.setTag(tag);
		
		RequestGate.getInstance(context, AppConfig.getInstance(context).getQueueName()).enqueue(request);

	}

	public void setResult(String result) {
		
	}

	@Override
	public String getName() {
		return tag;
	}

	@Override
	public void onError(WsRequest request) {
		// A transport failure reports -1 rather than a ResultCodes constant.
		if(tag.equals(request.getTag()) && request.getKey().equals("reportabuse")){
			callback.onResult(context, -1, request);
		}
	}

	@Override
	public void onResponse(WsRequest request, String response) {
		if(tag.equals(request.getTag()) && request.getKey().equals("reportabuse")){
			org.syrenia.sdk.post.protocol.request.ReportAbuseRequest rr = (org.syrenia.sdk.post.protocol.request.ReportAbuseRequest) request;
			if(!rr.parseResponse(response)){
				callback.onResult(context, rr.getErrorCode(), request);
			}else{
				// Success returns the post id parsed from the reply, not the entryId that was
				// sent.
				callback.onSuccess(context, rr.getPostId());
			}
		}
		
	}
	
	public void unregister() {
		ListenerRegistry.getInstance().removeListener(tag);
	}

	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
