/*
 * Represents one chat message as Gson reads it: sender and recipient ids, the text, a message id,
 * a read status and created and updated times. Every field is a String, so ids, times and read
 * status arrive exactly as the JSON text gives them, and any missing key leaves null.
 */
package com.jalvono.blooddonate.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReceiveMessage {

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
    @SerializedName("read_status")
    @Expose
    private String readStatus;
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

    public String getReadStatus() {
        return readStatus;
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

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setUpdatedat(String updatedat) {
        this.updatedat = updatedat;
    }

}
