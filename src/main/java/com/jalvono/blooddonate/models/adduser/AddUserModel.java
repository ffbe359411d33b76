/*
 * Adds to the inherited message and status the object Gson reads from the "response" key; a reply
 * lacking that key leaves the getter returning null.
 */
package com.jalvono.blooddonate.models.adduser;

import com.jalvono.blooddonate.models.GeneralModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddUserModel extends GeneralModel {

    @SerializedName("response")
    @Expose
    private AddUserResponse addUserResponse;

    public AddUserResponse getAddUserResponse() {
        return addUserResponse;
    }

    public void setAddUserResponse(AddUserResponse addUserResponse) {
        this.addUserResponse = addUserResponse;
    }

}
