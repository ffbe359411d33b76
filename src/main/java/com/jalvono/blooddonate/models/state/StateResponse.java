/*
 * Wraps the "state" array of a reply; if that key is missing, the preset empty list is returned
 * instead of null.
 */
package com.jalvono.blooddonate.models.state;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StateResponse {

    @SerializedName("state")
    @Expose
    private List<State> state = new ArrayList<State>();

    public List<State> getState() {
        return state;
    }

}
