/*
 * Profile-update reply: GeneralModel's fields plus the "response" object, mapped to this package's
 * Response type.
 */
package com.jalvono.blooddonate.models.updateUser;

import com.jalvono.blooddonate.models.GeneralModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateUserModel extends GeneralModel {

    @SerializedName("response")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

}
