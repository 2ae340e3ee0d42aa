package com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel;

import com.norroto.boopsappss.fragment_date.AvailableDateModel.Error;

/**
 * Holds a response's error array and its Data payload; both have getters only, so only
 * reflection-based mapping fills them.
 */
public class MyPojo_Pending_confirm
{
    private Error[] error;

    private Data data;

    public Error[] getError ()
    {
        return error;
    }

    public Data getData ()
    {
        return data;
    }
}
