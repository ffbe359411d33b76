/*
 * Declares its own message and status fields instead of inheriting them from GeneralModel, and
 * adds the "response" object that holds the received and sent message lists. Status is a primitive
 * long that stays 0 when absent, while chatResponse and message stay null when their keys are
 * missing.
 */
package com.jalvono.blooddonate.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatModel {

    @SerializedName("response")
    @Expose
    private ChatResponse chatResponse;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private long status;

    public ChatResponse getChatResponse() {
        return chatResponse;
    }

    public String getMessage() {
        return message;
    }

    public long getStatus() {
        return status;
    }

    public void setChatResponse(ChatResponse chatResponse) {
        this.chatResponse = chatResponse;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(long status) {
        this.status = status;
    }

}
