package com.norroto.boopsappss.fragment_dashboard.getuserbyinterestModel;

/**
 * Response of get_users_by_interest: the users who share one interest.
 */
public class Getuserbyinterest {
    private Data[] data;

    public Data[] getData() {
        return data;
    }
}
