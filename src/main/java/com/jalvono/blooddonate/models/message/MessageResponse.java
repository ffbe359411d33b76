/*
 * Holds the two user lists that Gson fills from the "recent_users" and "all_users" keys of a
 * message-list reply. Both fields start as empty lists, so a reply that lacks either key leaves an
 * empty list rather than null. Only the setters can make them null.
 */
package com.jalvono.blooddonate.models.message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageResponse {
    public List<RecentUser> getRecentUsers() {
        return recentUsers;
    }

    public void setRecentUsers(List<RecentUser> recentUsers) {
        this.recentUsers = recentUsers;
    }

    @SerializedName("recent_users")
    @Expose
    private List<RecentUser> recentUsers = new ArrayList<RecentUser>();

    public List<AllUser> getAllUsers() {
        return allUsers;
    }

  public void setAllUsers(List<AllUser> allUsers) {
        this.allUsers = allUsers;
    }

    @SerializedName("all_users")
    @Expose
    private List<AllUser> allUsers = new ArrayList<AllUser>();


}
