/*
 * Maps the passed-users answer: the shared PerspectsMain.Error array and a flat PassedData list,
 * with no Data wrapper as in PerspectsMain.
 */
package com.norroto.boopsappss.fragment_profile.prospects.passed_model;

import com.norroto.boopsappss.fragment_profile.prospects.model.PerspectsMain;

import java.util.ArrayList;

/**
 * get_passed_user_data: the users this user has passed.
 */
public class PassedMain {
    private PerspectsMain.Error[] error;

    private ArrayList<PassedData> data;

    public PerspectsMain.Error[] getError() {
        return error;
    }

    public ArrayList<PassedData> getData() {
        return data;
    }
}
