package com.norroto.boopsappss.fragment_dashboard.model_interest;

import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Error;

import java.util.ArrayList;

/**
 * Response of get_interests_data: every interest a user can add.
 */
public class InterestMain {
    private Error[] error;

    private ArrayList<InterestData> data;

    public Error[] getError() {
        return error;
    }

    public ArrayList<InterestData> getData() {
        return data;
    }
}
