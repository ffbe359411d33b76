/*
 * Middle layer of the login reply, holding the "user" object found inside LoginModel's response.
 */
package com.jalvono.blooddonate.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("user")
    @Expose
    private LoginUser loginUser;

    public LoginUser getLoginUser() {
        return loginUser;
    }

}
