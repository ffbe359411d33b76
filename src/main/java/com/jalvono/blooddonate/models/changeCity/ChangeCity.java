/*
 * Describes one city entry as Gson reads it from JSON: the city id, city, state and country names
 * and a photo value as strings, plus two donor counts. The counts are primitive longs, so a
 * missing key yields 0, while a missing string key leaves null.
 */
package com.jalvono.blooddonate.models.changeCity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeCity {

    @SerializedName("active_donor")
    @Expose
    private long activeDonor;
    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("city_name")
    @Expose
    private String cityName;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("state_name")
    @Expose
    private String stateName;
    @SerializedName("total_donor")
    @Expose
    private long totalDonor;

    public long getActiveDonor() {
        return activeDonor;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getStateName() {
        return stateName;
    }

    public long getTotalDonor() {
        return totalDonor;
    }

    public void setActiveDonor(long activeDonor) {
        this.activeDonor = activeDonor;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setTotalDonor(long totalDonor) {
        this.totalDonor = totalDonor;
    }

}
