package com.igexin.sdk.message;

import java.util.UUID;

/**
 * Stand-in (stubs/): a pass-through message of the push SDK.
 */
public class GTTransmitMessage {
    private final String messageId = UUID.randomUUID().toString();
    private final String pkgName;
    private final String clientId;
    private final byte[] payload;

    public GTTransmitMessage(String pkgName, String clientId, byte[] payload) {
        this.pkgName = pkgName;
        this.clientId = clientId;
        this.payload = payload;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAppid() {
        return pkgName;
    }

    public String getTaskId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
