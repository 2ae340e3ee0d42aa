package com.norroto.boopsappss.fragment_dashboard.model_interest;

import com.norroto.boopsappss.fragment_dashboard.model_dashboard.UserInterest;

import java.util.ArrayList;

/**
 * Response of insert_user_interest_data: the interest added, with the id that removing it sends.
 */
public class AddInterestMain {
    private ArrayList<UserInterest> data;

    public ArrayList<UserInterest> getData() {
        return data;
    }
}
