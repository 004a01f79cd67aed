// Stand-in for com.netease.nimlib.sdk.msg.model.CustomNotification (NetEase IM SDK): a notification the app's own server sends the signed-in account, outside any conversation.
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private String content;

    /** The payload, as the sender wrote it (the app's server sends JSON). */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
