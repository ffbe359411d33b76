package com.jalvono.blooddonate.models.viewUser;

import com.jalvono.blooddonate.models.bloodDonor.Donor;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user as viewuser, adduser and edit_profile return it; AddUser and UpdateUsers extend it.
 */
public class ViewUser extends Donor {

    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("city_state")
    @Expose
    private String cityState;
    @SerializedName("city_country")
    @Expose
    private String cityCountry;

    public String getAge() {
        return age;
    }

    public String getCityState() {
        return cityState;
    }

    public String getCityCountry() {
        return cityCountry;
    }

}
