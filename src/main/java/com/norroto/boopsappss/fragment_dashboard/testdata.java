/*
 * Holds one string, s1, as row data for TestRecyclerViewAdapter.
 */
package com.norroto.boopsappss.fragment_dashboard;

public class testdata {
    public String s1;

    public testdata(String s1) {
        this.s1 = s1;

    }

    public String getS1() {
        return s1;
    }
}
