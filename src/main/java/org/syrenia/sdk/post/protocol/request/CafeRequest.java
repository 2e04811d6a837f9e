/*
 * Asks the "cafe" endpoint, by POST, for cafe entries and turns the reply into an array of
 * CafeEntity objects. The body carries only the user and device JSON from ApiRequest, and the
 * request key is always "cafe#". parseResponse fills the header fields and the cafes array that
 * getCafes returns. Its boolean result depends on the error code and on whether PostEndpoints
 * knows the reply's type.
 */
package org.syrenia.sdk.post.protocol.request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.syrenia.sdk.post.core.entity.CafeEntity;
import org.syrenia.sdk.post.core.api.ApiRequest;
import org.syrenia.sdk.post.core.api.PostEndpoints;
import org.syrenia.sdk.wsclient.HttpMethod;

public class CafeRequest extends ApiRequest {

    // metodo manager
    private String type;

    // header response
    private int errorCode;
    private String errorMessage;
    /**
     * Stays null until a reply with a non-empty cafe array is parsed; an empty array leaves the
     * previous value in place.
     */
    private CafeEntity[] cafes;

    public CafeRequest(Context ctx) {
        super(ctx);
        method = HttpMethod.POST;
        query = "cafe";
        key = "cafe";
    }

    @Override
    public void execute() {
        // Nothing follows the separator, so every cafe request shares the key "cafe#".
        super.requestKey = query + "#";

    }

    public int getErrorCode() {
        return errorCode;

    }

    @Override
    public String createBody() {


        JSONObject body = new JSONObject();
        try {
            body.put("auth", toUserJson());
            body.put("uagent", buildDeviceJson());

            return body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String createQuery() {
        return query;

    }

    /**
     * Returns true only when nothing throws, errcode equals PostEndpoints.SUCCESS_CODE and
     * indexOfEndpoint(type) is above -1. The header fields are set one by one, so a reply missing
     * "id" has already updated type, errorCode and errorMessage before the method returns false.
     */
    public boolean parseResponse(String response) {
        boolean ok = false;
        JSONObject json = null;
        try {
            // ok starts true so that the later checks and the outer catch can only lower it.
            ok = true;
            json = new JSONObject(response);
            type = json.getString("type");
            errorCode = json.getInt("errcode");
            errorMessage = json.getString("errmsg");
            requestId = (json.getString("id"));

            JSONArray cafe = null;
            try {
                // The "cafe" value is read as text and then parsed as an array; if it is absent or
                // not array text, the inner catch leaves cafe null without ending the whole parse.
                String cafeText = json.getString("cafe");
                cafe = new JSONArray(cafeText);
            } catch (Exception ex) {

            }

            // anche con esito negativo i cafe ricevuti vengono letti, ma il risultato resta negativo
            if (errorCode != PostEndpoints.SUCCESS_CODE || PostEndpoints.getInstance().indexOfEndpoint(type) <= -1 || cafe != null) {

                if (cafe.length() > 0) {
                    cafes = new CafeEntity[cafe.length()];

                    for (int i = 0; i < cafe.length(); i++) {
                        cafes[i] = new CafeEntity();

                        // Each entry must carry all fourteen keys read here. If one key is missing
                        // the call throws, the outer catch returns false, and cafes keeps the
                        // entries built before that one.
                        cafes[i].setBackgroundColor(cafe.getJSONObject(i).getString("bgColor"));
                        cafes[i].setBackgroundImage(cafe.getJSONObject(i).getString("bgImage"));
                        cafes[i].setBody(cafe.getJSONObject(i).getString("body"));
                        cafes[i].setTimestamp(cafe.getJSONObject(i).getLong("date"));
                        cafes[i].setFontColor(cafe.getJSONObject(i).getString("fontColor"));
                        cafes[i].setHeader(cafe.getJSONObject(i).getString("header"));
                        cafes[i].setCafeId(cafe.getJSONObject(i).getString("_id"));
                        cafes[i].setImageUrl(cafe.getJSONObject(i).getString("image"));
                        cafes[i].setLink(cafe.getJSONObject(i).getString("link"));
                        cafes[i].setMetadata(cafe.getJSONObject(i).getString("metadata"));
                        cafes[i].setRowIndex(cafe.getJSONObject(i).getInt("rowIndex"));
                        cafes[i].setTitle(cafe.getJSONObject(i).getString("title"));
                        cafes[i].setType(cafe.getJSONObject(i).getString("type"));
                        cafes[i].setFontBackgroundColor(cafe.getJSONObject(i).getString("fontBgColor"));

                    }
                }

                // The error test is repeated after the loop so the entries just read stay stored
                // even though the result becomes false. Example: a reply with the success code, a
                // known type and no usable cafe value skips the whole block, so ok stays true and
                // cafes keeps its earlier value.
                if (errorCode != PostEndpoints.SUCCESS_CODE || PostEndpoints.getInstance().indexOfEndpoint(type) <= -1) {
                    ok = false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ok = false;
        }
        return ok;
    }

    public CafeEntity[] getCafes() {
        return cafes;
    }

}
