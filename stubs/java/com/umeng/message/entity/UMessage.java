// Stand-in for Umeng push's UMessage (com.umeng.message.entity), which no package registry serves.
// It is a plain stand-in: a push message read from its JSON form, whose "body" object carries the
// title, text and ticker.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;
    public String ticker;

    private final JSONObject raw;

    public UMessage(JSONObject raw) throws JSONException {
        this.raw = raw;
        JSONObject body = raw.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
    }

    /** The message as it arrived. */
    public JSONObject getRaw() {
        return raw;
    }
}
