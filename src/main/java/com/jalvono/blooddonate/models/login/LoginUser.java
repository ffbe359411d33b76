/*
 * The logged-in user: Donor's fields plus age and the names of the state and country. These are
 * read from the keys state_name and country_name, whereas ViewUser reads city_state and
 * city_country.
 */
package com.jalvono.blooddonate.models.login;

import com.jalvono.blooddonate.models.bloodDonor.Donor;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginUser extends Donor {

    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("state_name")
    @Expose
    private String stateName;
    @SerializedName("country_name")
    @Expose
    private String countryName;

    public String getAge() {
        return age;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCountryName() {
        return countryName;
    }

}
