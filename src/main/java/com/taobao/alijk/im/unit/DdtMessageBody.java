package com.taobao.alijk.im.unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's form of a message body. The content is a JSON object such as
 * {"content": "...", "buttonText": "...", "buttonUrl": "tel:... | http... | selvodor://...",
 * "attributes": {"msgType": "...", "expireTime": ms}}; a plain-text content is shown as it is,
 * without a button. An empty content text falls back to the summary.
 */
public class DdtMessageBody {
    private final Body mBody;

    public DdtMessageBody(String content, String summary) {
        mBody = parse(content, summary);
    }

    public Body getBody() {
        return mBody;
    }

    private static Body parse(String content, String summary) {
        if (content == null || content.trim().length() == 0) {
            return summary == null || summary.length() == 0 ? null : new Body(summary, null, null, null);
        }
        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            return new Body(content, null, null, null);
        }
        String text = json.optString("content", "");
        if (text.length() == 0) {
            text = summary;
        }
        return new Body(text, json.optString("buttonText", null), json.optString("buttonUrl", null),
                json.optJSONObject("attributes"));
    }

    public static class Body {
        private final String mContent;
        private final String mButtonText;
        private final String mButtonUrl;
        private final JSONObject mAttributes;

        Body(String content, String buttonText, String buttonUrl, JSONObject attributes) {
            mContent = content;
            mButtonText = buttonText;
            mButtonUrl = buttonUrl;
            mAttributes = attributes;
        }

        public String getContent() {
            return mContent;
        }

        public String getButtonText() {
            return mButtonText;
        }

        public String getButtonUrl() {
            return mButtonUrl;
        }

        public JSONObject getAttributes() {
            return mAttributes;
        }
    }
}
