/*
 * Gson mapping of a donor listing: RecentUser's id, name and photo, plus blood group, phone,
 * whether and when the person last donated, and city, all as strings. RestClient's
 * GsonConverterFactory.create() builds a default Gson, which ignores @Expose, so only the
 * @SerializedName keys decide the mapping. setPhone is the class's only setter.
 */
package com.jalvono.blooddonate.models.bloodDonor;

import com.jalvono.blooddonate.models.message.RecentUser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Donor extends RecentUser {

    @SerializedName("blood_group")
    @Expose
    private String bloodGroup;
    /**
     * Base64 of "<country code> <number>" as sent; HomeFragment replaces it with the decoded text.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("donate_before")
    @Expose
    private String donateBefore;
    @SerializedName("last_donate_date")
    @Expose
    private String lastDonateDate;
    @SerializedName("city_name")
    @Expose
    private String cityName;

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getPhone() {
        return phone;
    }

    public String getDonateBefore() {
        return donateBefore;
    }

    public String getLastDonateDate() {
        return lastDonateDate;
    }

    public String getCityName() {
        return cityName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
