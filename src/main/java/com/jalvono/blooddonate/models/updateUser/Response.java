/*
 * Gson-mapped body of an update-user reply; its "users" key is read into one UpdateUsers object,
 * which stays null when the key is missing.
 */
package com.jalvono.blooddonate.models.updateUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {


    public UpdateUsers getUpdateUsers() {
        return updateUsers;
    }

    public void setUpdateUsers(UpdateUsers updateUsers) {
        this.updateUsers = updateUsers;
    }

    @SerializedName("users")
    @Expose
    private UpdateUsers updateUsers;

}
