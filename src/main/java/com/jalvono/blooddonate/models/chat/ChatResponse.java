/*
 * Holds two message lists read from "receive_message" and "msg"; both start empty, so a reply
 * missing either key yields an empty list rather than null.
 */
package com.jalvono.blooddonate.models.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChatResponse {

    @SerializedName("receive_message")
    @Expose
    private List<ReceiveMessage> receiveMessage = new ArrayList<ReceiveMessage>();
    /**
     * Read from the "msg" key and typed as ReceiveMessage, so each entry here also has a
     * readStatus that stays null when an item has no "read_status" key.
     */
    @SerializedName("msg")
    @Expose
    private List<ReceiveMessage> sentMessage = new ArrayList<ReceiveMessage>();

    public List<ReceiveMessage> getReceiveMessage() {
        return receiveMessage;
    }

    public List<ReceiveMessage> getSentMessage() {
        return sentMessage;
    }

    public void setReceiveMessage(List<ReceiveMessage> receiveMessage) {
        this.receiveMessage = receiveMessage;
    }

    public void setSentMessage(List<ReceiveMessage> sentMessage) {
        this.sentMessage = sentMessage;
    }

}
