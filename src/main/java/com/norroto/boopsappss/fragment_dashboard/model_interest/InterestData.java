/*
 * One addable interest; only its name is kept and read.
 */
package com.norroto.boopsappss.fragment_dashboard.model_interest;

public class InterestData {
    private String name;

    public String getName() {
        return name;
    }
}
