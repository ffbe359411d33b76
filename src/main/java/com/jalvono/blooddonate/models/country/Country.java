/*
 * Describes one country as Gson reads it: an id, a name, a code from the "countycode" key and a
 * value from "sortname", all strings that stay null when their keys are absent.
 */
package com.jalvono.blooddonate.models.country;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("countycode")
    @Expose
    private String countycode;
    @SerializedName("sortname")
    @Expose
    private String sortname;

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountycode() {
        return countycode;
    }

    public String getSortname() {
        return sortname;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountycode(String countycode) {
        this.countycode = countycode;
    }

    public void setSortname(String sortname) {
        this.sortname = sortname;
    }

}
