/*
 * Gson mapping of one state entry, with its id and name kept as the strings that the JSON keys
 * state_id and state_name carry.
 */
package com.jalvono.blooddonate.models.state;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class State {

    @SerializedName("state_id")
    @Expose
    private String stateId;
    @SerializedName("state_name")
    @Expose
    private String stateName;

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

}
