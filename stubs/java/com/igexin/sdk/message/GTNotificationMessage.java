package com.igexin.sdk.message;

/**
 * Stand-in (stubs/): a notification message of the push SDK; the stand-in sends none.
 */
public class GTNotificationMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
