/*
 * The whole available-dates reply as Gson parses it: its error array and the list of people.
 */
package com.norroto.boopsappss.fragment_date.AvailableDateModel;

import java.util.ArrayList;

public class MyPojoAvailable
{
    private Error[] error;

    private ArrayList<Data> data;

    public Error[] getError ()
    {
        return error;
    }

    public ArrayList<Data> getData ()
    {
        return data;
    }
}
