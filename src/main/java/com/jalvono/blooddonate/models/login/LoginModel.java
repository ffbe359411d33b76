/*
 * Top-level login reply: GeneralModel's fields plus the "response" object, which nests the user
 * through LoginResponse and then LoginUser.
 */
package com.jalvono.blooddonate.models.login;

import com.jalvono.blooddonate.models.GeneralModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel extends GeneralModel {

    @SerializedName("response")
    @Expose
    private LoginResponse loginResponse;

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

}
