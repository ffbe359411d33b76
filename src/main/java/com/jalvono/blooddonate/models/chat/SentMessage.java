/*
 * Carries the same fields as ReceiveMessage except the read status; every field is a String read
 * from its matching JSON key and left null when that key is missing.
 */
package com.jalvono.blooddonate.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SentMessage {

    @SerializedName("createdat")
    @Expose
    private String createdat;
    @SerializedName("from_user_id")
    @Expose
    private String fromUserId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_id")
    @Expose
    private String messageId;
    @SerializedName("to_user_id")
    @Expose
    private String toUserId;
    @SerializedName("updatedat")
    @Expose
    private String updatedat;

    public String getCreatedat() {
        return createdat;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getUpdatedat() {
        return updatedat;
    }

    public void setCreatedat(String createdat) {
        this.createdat = createdat;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setUpdatedat(String updatedat) {
        this.updatedat = updatedat;
    }

}
