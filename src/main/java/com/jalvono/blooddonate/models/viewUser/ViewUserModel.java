/*
 * View-user reply: GeneralModel's fields plus the "response" object, mapped to this package's
 * UserResponse type.
 */
package com.jalvono.blooddonate.models.viewUser;

import com.jalvono.blooddonate.models.GeneralModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViewUserModel extends GeneralModel {

    @SerializedName("response")
    @Expose
    private UserResponse userResponse;

    public UserResponse getUserResponse() {
        return userResponse;
    }

}
