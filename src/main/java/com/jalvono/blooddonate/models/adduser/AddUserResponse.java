/*
 * Gson target for the "user" object of an add-user reply; getAddUser returns null when the key is
 * absent.
 */
package com.jalvono.blooddonate.models.adduser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddUserResponse {

    @SerializedName("user")
    @Expose
    private AddUser addUser;

    public AddUser getAddUser() {
        return addUser;
    }

}
