/*
 * Gson-mapped body of a view-user reply that reads the "user" key into a single ViewUser, left
 * null when absent.
 */
package com.jalvono.blooddonate.models.viewUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse {

    public ViewUser getViewUser() {
        return viewUser;
    }

    public void setViewUser(ViewUser viewUser) {
        this.viewUser = viewUser;
    }

    @SerializedName("user")
    @Expose
    private ViewUser viewUser;

}
