/*
 * One interest a user has: its id and its name, read from JSON by Gson. Only the name can be
 * changed after parsing, and Serializable lets it travel in an Intent.
 */
package com.norroto.boopsappss.fragment_dashboard.model_dashboard;

import java.io.Serializable;

public class UserInterest implements Serializable {
    private String interest_id;

    private String name;

    public String getInterest_id() {
        return interest_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ClassPojo [interest_id = " + interest_id + ", name = " + name + "]";
    }
}
