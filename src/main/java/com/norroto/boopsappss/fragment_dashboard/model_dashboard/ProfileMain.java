package com.norroto.boopsappss.fragment_dashboard.model_dashboard;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile response: {"error":[...],"data":[...]}. toString gives the JSON that
 * App.getUserProfile parses back.
 */
public class ProfileMain {
    private List<Error> error;

    private ArrayList<Data> data;

    public List<Error> getError() {
        return error;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
