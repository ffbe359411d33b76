/*
 * Holds an unread count and a donor list read from the "count_unread" and "donorlist" keys; a
 * missing count stays 0 because the field is primitive.
 */
package com.jalvono.blooddonate.models.bloodDonor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BloodDonorResponse {

    @SerializedName("count_unread")
    @Expose
    private long countUnread;
    @SerializedName("donorlist")
    @Expose
    private List<Donor> donorlist = new ArrayList<Donor>();

    public long getCountUnread() {
        return countUnread;
    }

    public List<Donor> getDonor() {
        return donorlist;
    }

    public void setCountUnread(long countUnread) {
        this.countUnread = countUnread;
    }

    public void setDonor(List<Donor> donorlist) {
        this.donorlist = donorlist;
    }

}
