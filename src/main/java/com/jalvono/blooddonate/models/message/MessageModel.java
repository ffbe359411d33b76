/*
 * Gson-mapped reply that adds to the fields inherited from GeneralModel a single "response"
 * object, which holds the message user lists; that object stays null when the key is absent.
 */
package com.jalvono.blooddonate.models.message;

import com.jalvono.blooddonate.models.GeneralModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageModel extends GeneralModel{

    public MessageResponse getMessageResponse() {
        return messageResponse;
    }

    public void setMessageResponse(MessageResponse messageResponse) {
        this.messageResponse = messageResponse;
    }

    @SerializedName("response")
    @Expose
    private MessageResponse messageResponse;

}
