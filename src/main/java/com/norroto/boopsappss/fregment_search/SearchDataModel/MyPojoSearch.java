package com.norroto.boopsappss.fregment_search.SearchDataModel;

import com.norroto.boopsappss.fragment_profile.prospects.model.PerspectsMain;

import java.util.ArrayList;

/**
 * get_search_user_data: the users whose boops id matches the search.
 */
public class MyPojoSearch {
    private PerspectsMain.Error[] error;

    private ArrayList<Data> data;

    public PerspectsMain.Error[] getError() {
        return error;
    }

    public ArrayList<Data> getData() {
        return data;
    }
}
